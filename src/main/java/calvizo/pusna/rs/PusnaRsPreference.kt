/*
 * Wraps three SharedPreferences files used by the push SDK: one for SDK metadata and the device
 * id, one for push tokens keyed by sender id, and the package-named preferences file that holds
 * the shared UUID. Each nested object opens its file on first use and caches the instance, so the
 * Context passed on later calls only matters the first time. The outer methods delegate to the
 * nested objects, while migrationTokenPreference, removeObsoletePreferences and recordSdkVersion
 * rewrite or clean stored data. Every write uses commit(), so writes are synchronous and report
 * success as a Boolean.
 */
package calvizo.pusna.rs

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.os.Build

import java.io.File
import java.util.UUID

import calvizo.pusna.rs.internal.Util

import timber.log.Timber

@SuppressLint("ApplySharedPref")
internal object PusnaRsPreference {

    internal object SdkPreference {
        /**
         * Cached handle to the "pusna_rs" file, set by the first getPreferences call and reused
         * afterwards.
         */
        internal var preferences: SharedPreferences? = null

        fun putPusnaSdkVersion(context: Context, version: String): Boolean {
            return getPreferences(context).edit().putString("pusna_sdk_version", version).commit()
        }

        fun getAppId(context: Context): String? {
            // Falls back to the package name when no app_id has been stored.
            return getPreferences(context).getString("app_id", context.packageName)
        }

        fun getPreferences(context: Context): SharedPreferences {
            if (null == preferences) preferences =
                context.getSharedPreferences("pusna_rs", Context.MODE_PRIVATE)
            return preferences!!
        }
    }

    /**
     * Writes to the file named by the package name plus "_preferences", the same name the platform
     * uses for an app's default preferences.
     */
    private object CorePreference {
        private var preferences: SharedPreferences? = null

        fun putUuidOnCore(context: Context, uuid: String): Boolean {
            return getPreferences(context).edit().putString("calvizo.core.UUID", uuid).commit()
        }

        private fun getPreferences(context: Context): SharedPreferences {
            if (null == preferences) preferences =
                context.getSharedPreferences(
                    context.packageName + "_preferences",
                    Context.MODE_PRIVATE
                )
            return preferences!!
        }
    }

    internal object TokenPreference {
        internal var preferences: SharedPreferences? = null
        fun getAllSenderId(context: Context): String? {
            return getPreferences(context).getString("all_sender_id", null)
        }

        fun getPusnaPushToken(context: Context): String? {
            var obtainedToken: String? = null
            // Two-step lookup: pusna_sender_id names the key that holds the token. For example,
            // pusna_sender_id = "123" reads the token stored under key "123". A missing or empty
            // sender id returns null.
            val pusnaSenderId = getPreferences(context).getString("pusna_sender_id", null)
            if (!pusnaSenderId.isNullOrEmpty()) {
                obtainedToken = getPreferences(context).getString(pusnaSenderId, null)
            }
            return obtainedToken
        }

        fun putPushToken(context: Context, senderId: String, token: String): Boolean {
            // Each sender id is its own key, so tokens for different senders coexist in the same
            // file.
            return getPreferences(context).edit().putString(senderId, token).commit()
        }

        fun getPreferences(context: Context): SharedPreferences {
            if (null == preferences) preferences =
                context.getSharedPreferences(
                    "pusna_rs_registration_id",
                    Context.MODE_PRIVATE
                )
            return preferences!!
        }
    }

    fun getAllSenderId(context: Context): String? {
        return TokenPreference.getAllSenderId(context)
    }

    fun getAppId(context: Context): String? {
        return SdkPreference.getAppId(context)
    }

    fun getPusnaPushToken(context: Context): String? {
        return TokenPreference.getPusnaPushToken(context)
    }

    /**
     * Returns the stored device_id when present, otherwise the shared UUID. The device_id key is
     * never written here. The synchronized block runs first, so a UUID is created and saved even
     * when device_id already exists.
     */
    fun getDeviceId(context: Context): String {
        val preferences = SdkPreference.getPreferences(context)

        // shared UUID; created and stored on the core preferences when missing
        val uuid: String = synchronized(Util.syncUuid) {
            // Util.syncUuid serialises the check and the creation, so concurrent callers end up
            // with one UUID rather than each generating their own.
            if (Util.uuid.isNullOrEmpty()) {
                val newUuid = UUID.randomUUID().toString()
                Util.uuid = newUuid
                CorePreference.putUuidOnCore(context, newUuid)
            }
            Util.uuid!!
        }

        return preferences.getString("device_id", uuid)!!
    }

    fun putPushToken(context: Context, senderId: String, token: String): Boolean {
        return TokenPreference.putPushToken(context, senderId, token)
    }

    fun migrationTokenPreference(context: Context) {
        // Only the first entry of the sender id list is treated as this app's own sender.
        val allSenderId = Util(context).splitToArrayList(getAllSenderId(context))
        if (allSenderId.isEmpty()) return
        val selfSenderId = allSenderId.get(0)

        // move the token stored under the old "push_token" key to the own sender id key
        val token = TokenPreference.getPreferences(context).getString("push_token", null)
        // Once the old key has been removed, the token reads as null, so a repeated call does
        // nothing.
        if (selfSenderId.length > 0 && !token.isNullOrEmpty()) {
            putPushToken(context, selfSenderId, token)
            TokenPreference.getPreferences(context).edit().remove("push_token").commit()
            Timber.tag("R2PusnaRs").d("[pref] migrated token preference.")
        }
    }

    fun removeObsoletePreferences(context: Context) {
        for (fileName in arrayOf(
            "pusna_rs_app_info"
        )) {
            // API 24 and up provide deleteSharedPreferences. Older releases locate the XML in the
            // shared_prefs folder beside filesDir under the app data directory.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                context.deleteSharedPreferences(fileName)
            } else {
                try {
                    val dir: File = context.getFilesDir()
                    val sharedPrefsFile: String =
                        dir.getParent().toString() + "/shared_prefs/" + fileName + ".xml"
                    val file: File = File(sharedPrefsFile)
                    if (file.exists()) {
                        // Clearing through an editor before deleting the file also empties the
                        // cached SharedPreferences instance for that name, so reads in this
                        // process stop returning the old values.
                        context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit()
                            .clear().commit()
                        val result = file.delete()
                        if (result) Timber.tag("R2PusnaRs")
                            .d("[pref] $fileName deleted.")
                    }
                } catch (e: Exception) {
                    // Failures are only logged, which leaves the file in place.
                    Timber.tag("R2PusnaRs").w(e)
                }
            }
        }
    }

    /**
     * Stores the same version string in both the token file and the SDK file.
     */
    fun recordSdkVersion(context: Context) {
        TokenPreference.getPreferences(context).edit()
            .putString("pusna_sdk_version", "2.2.1").commit()

        SdkPreference.putPusnaSdkVersion(context, "2.2.1")

    }
}
