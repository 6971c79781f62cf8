/*
 * Keeps the SDK's persistent state in two private SharedPreferences files. The "main" file holds
 * the app id, the app info JSON, the version, launch counts, state values and the device id. The
 * "pusna_rs_registration_id" file holds the sender ID and push tokens keyed by sender ID. Each
 * file is opened on first use and cached in its holder object. Every write uses commit(), so it is
 * written synchronously and the returned Boolean reports whether it succeeded.
 */
package calvizo.pusna.rs.internal.data.persistence

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import calvizo.core.internal.log.SdkLog
import calvizo.core.internal.util.IdUtil
import calvizo.pusna.rs.PusnaRsState
import calvizo.pusna.rs.internal.ext.splitToList

private const val TAG = "R2PusnaRs"

@SuppressLint("ApplySharedPref")
internal object PusnaRsPreference {

  object SdkPreference {
    /**
     * After the first get, the cached instance is returned and the context passed on later calls
     * is not used.
     */
    private var preferences: SharedPreferences? = null

    fun get(context: Context): SharedPreferences {
      if (preferences == null) {
        preferences = context.getSharedPreferences("main", Context.MODE_PRIVATE)
      }
      return preferences as SharedPreferences
    }
  }

  object TokenPreference {
    private var preferences: SharedPreferences? = null

    fun get(context: Context): SharedPreferences {
      if (preferences == null) {
        preferences = context.getSharedPreferences("pusna_rs_registration_id", Context.MODE_PRIVATE)
      }
      return preferences as SharedPreferences
    }
  }

  fun getAppId(context: Context): String? {
    // Falls back to the package name when no app id has been stored.
    return SdkPreference.get(context).getString("app_id", context.packageName)
  }

  fun getAppInfoJson(context: Context): String? {
    return SdkPreference.get(context).getString("app_info_json", null)
  }

  fun getAppInfoJsonForSend(context: Context): String? {
    return SdkPreference.get(context).getString("app_info_json_for_send", null)
  }

  fun getAppVersion(context: Context): Int {
    // Returns Int.MIN_VALUE when no version has been stored.
    return SdkPreference.get(context).getInt("app_version", Int.MIN_VALUE)
  }

  fun getCurrentLaunchCount(context: Context): Int {
    return SdkPreference.get(context).getInt("current_launch_count", 0)
  }

  fun getDeviceId(context: Context): String {
    // When no device id is stored, the value from IdUtil.getUuid is returned but not saved by this
    // method.
    return SdkPreference.get(context).getString("device_id", IdUtil.getUuid(context)) as String
  }

  fun getNeedRefreshLastLaunchAt(context: Context): Boolean {
    return SdkPreference.get(context).getBoolean("need_refresh_launch_at", false)
  }

  fun getNewState(context: Context): PusnaRsState {
    // valueOf throws IllegalArgumentException if the stored name matches no PusnaRsState constant.
    // A missing key yields NONE.
    return PusnaRsState.valueOf(SdkPreference.get(context).getString("new_state", PusnaRsState.NONE.name) as String)
  }

  /**
   * Integer state under the key "state", kept apart from the enum name stored under "new_state"; 0
   * when absent.
   */
  fun getOldState(context: Context): Int {
    return SdkPreference.get(context).getInt("state", 0)
  }

  fun getPusnaPushToken(context: Context): String? {
    val pusnaSenderId = getPusnaSenderId(context)
    // The sender ID is the lookup key, so a null or empty one means there is no token to read.
    if (pusnaSenderId.isNullOrEmpty()) {
      return null
    }
    return TokenPreference.get(context).getString(pusnaSenderId, null)
  }

  fun getPusnaSenderId(context: Context): String? {
    return TokenPreference.get(context).getString("pusna_sender_id", null)
  }

  fun getTotalLaunchCount(context: Context): Int {
    return SdkPreference.get(context).getInt("total_launch_count", 0)
  }

  // Moves the old single token under the first sender ID, then drops the other sender IDs' entries.
  fun migrationTokenPreference(context: Context) {
    val allSenderId = TokenPreference.get(context).getString("all_sender_id", null)
    // Only the first entry listed in all_sender_id is kept as the sender ID.
    val senderId = allSenderId.splitToList().firstOrNull()
    val oldToken = TokenPreference.get(context).getString("push_token", null)
    // Example: if all_sender_id lists A and B and push_token holds T, then T is stored under key A
    // and push_token is removed.
    if (!senderId.isNullOrEmpty() && !oldToken.isNullOrEmpty()) {
      putPushToken(context, senderId, oldToken)
      TokenPreference.get(context).edit().remove("push_token").commit()
      SdkLog.d(TAG, "[pref] migrated token preference ver.1")
    }
    // Runs only when the list key exists. It removes every other sender ID's token entry, then the
    // list key and "pusna_sender_id". After that, getPusnaPushToken returns null until
    // putPusnaSenderId is called again.
    if (!allSenderId.isNullOrEmpty()) {
      if (!senderId.isNullOrEmpty()) {
        allSenderId.splitToList().forEach {
          if (it != senderId) {
            TokenPreference.get(context).edit().remove(it).commit()
          }
        }
      }
      TokenPreference.get(context).edit().remove("all_sender_id").commit()
      TokenPreference.get(context).edit().remove("pusna_sender_id").commit()
      SdkLog.d(TAG, "[pref] migrated token preference ver.2")
    }
  }

  fun putAppId(context: Context, id: String): Boolean {
    return SdkPreference.get(context).edit().putString("app_id", id).commit()
  }

  fun putAppInfoJson(context: Context, json: String?): Boolean {
    return SdkPreference.get(context).edit().putString("app_info_json", json).commit()
  }

  fun putAppInfoJsonForSend(context: Context, json: String?): Boolean {
    return SdkPreference.get(context).edit().putString("app_info_json_for_send", json).commit()
  }

  fun putAppVersion(context: Context, version: Int): Boolean {
    return SdkPreference.get(context).edit().putInt("app_version", version).commit()
  }

  fun putCurrentLaunchCount(context: Context, count: Int): Boolean {
    return SdkPreference.get(context).edit().putInt("current_launch_count", count).commit()
  }

  fun putLastLaunchAt(context: Context, lastLaunchAt: Long): Boolean {
    return SdkPreference.get(context).edit().putLong("last_launch_at", lastLaunchAt).commit()
  }

  fun putNeedRefreshLastLaunchAt(context: Context, needRefresh: Boolean): Boolean {
    return SdkPreference.get(context).edit().putBoolean("need_refresh_launch_at", needRefresh).commit()
  }

  fun putNewState(context: Context, state: PusnaRsState): Boolean {
    return SdkPreference.get(context).edit().putString("new_state", state.name).commit()
  }

  fun putOldState(context: Context, state: Int): Boolean {
    return SdkPreference.get(context).edit().putInt("state", state).commit()
  }

  /**
   * The sender ID itself is the key, so each sender ID holds one token and a later put replaces
   * it.
   */
  fun putPushToken(context: Context, senderId: String, token: String): Boolean {
    return TokenPreference.get(context).edit().putString(senderId, token).commit()
  }

  fun putPusnaSenderId(context: Context, senderId: String): Boolean {
    return TokenPreference.get(context).edit().putString("pusna_sender_id", senderId).commit()
  }

  fun putSdkVersionOnSdkPreference(context: Context, version: String): Boolean {
    return SdkPreference.get(context).edit().putString("pusna_sdk_version", version).commit()
  }

  /**
   * Uses the same key name as the SdkPreference variant, but in the token file.
   */
  fun putSdkVersionOnTokenPreference(context: Context, version: String): Boolean {
    return TokenPreference.get(context).edit().putString("pusna_sdk_version", version).commit()
  }

  fun putTotalLaunchCount(context: Context, count: Int): Boolean {
    return SdkPreference.get(context).edit().putInt("total_launch_count", count).commit()
  }

  /**
   * Writes the same version string into both files.
   */
  fun recordSdkVersion(context: Context) {
    putSdkVersionOnTokenPreference(context, "3.0.1")
    putSdkVersionOnSdkPreference(context, "3.0.1")
  }

  fun removeObsoletePreferences(context: Context) {
    // Removes the whole file rather than single keys; Context.deleteSharedPreferences needs API
    // level 24.
    context.deleteSharedPreferences("pusna_rs_app_info")
  }

}
