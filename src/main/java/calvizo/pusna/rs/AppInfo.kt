package calvizo.pusna.rs

import android.content.Context
import calvizo.pusna.rs.internal.data.persistence.PusnaRsPreference
import org.json.JSONObject
import java.io.Serializable

/**
 * What the push relay stores for this device: the app and device ids, the push sender id and token, the
 * launch diagnostics and the app's own key/value attributes. It goes to the relay as JSON and is kept in
 * the SDK's preferences between the request and the worker that sends it.
 */
class AppInfo(val appId: String?, val deviceId: String) : Serializable {

    class Diagnostics : Serializable {
        var totalLaunchCount: Int = 0
        var currentLaunchCount: Int = 0
        var lastLaunchAt: Long = 0L
    }

    class Push(val senderId: String?, val token: String?) : Serializable

    var diagnostics: Diagnostics? = Diagnostics()

    var push: Push? = null

    /**
     * The app's own attributes, e.g. "PermissionHopeNewPushFlag" to "1".
     */
    val app: MutableMap<String, String> = LinkedHashMap()

    fun appendApp(key: String, value: String) {
        app[key] = value
    }

    /**
     * Takes the push sender id and token that the SDK stored for this device.
     */
    fun checkToken(context: Context) {
        push = Push(PusnaRsPreference.getPusnaSenderId(context), PusnaRsPreference.getPusnaPushToken(context))
    }

    fun toJson(): String {
        val json = JSONObject()
        json.putOpt("app_id", appId)
        json.put("device_id", deviceId)
        json.put("platform", "android")
        push?.let {
            json.put("push", JSONObject().putOpt("sender_id", it.senderId).putOpt("token", it.token))
        }
        diagnostics?.let {
            json.put(
                "diagnostics",
                JSONObject()
                    .put("total_launch_count", it.totalLaunchCount)
                    .put("current_launch_count", it.currentLaunchCount)
                    .put("last_launch_at", it.lastLaunchAt),
            )
        }
        if (app.isNotEmpty()) {
            json.put("app", JSONObject(app as Map<*, *>))
        }
        return json.toString()
    }

    fun save(context: Context) {
        PusnaRsPreference.putAppInfoJson(context, toJson())
    }

    fun saveForSend(context: Context) {
        PusnaRsPreference.putAppInfoJsonForSend(context, toJson())
    }

    fun purge(context: Context) {
        PusnaRsPreference.putAppInfoJson(context, null)
    }

    fun purgeForSend(context: Context) {
        PusnaRsPreference.putAppInfoJsonForSend(context, null)
    }

    object Factory {

        /**
         * A new AppInfo of this app and device, with the stored launch counts.
         */
        fun create(context: Context): AppInfo {
            val appInfo = AppInfo(PusnaRsPreference.getAppId(context), PusnaRsPreference.getDeviceId(context))
            appInfo.diagnostics?.totalLaunchCount = PusnaRsPreference.getTotalLaunchCount(context)
            appInfo.diagnostics?.currentLaunchCount = PusnaRsPreference.getCurrentLaunchCount(context)
            return appInfo
        }

        /**
         * The AppInfo saved for registration, or a new one when none is saved.
         */
        fun restoreOrCreate(context: Context): AppInfo =
            fromJson(PusnaRsPreference.getAppInfoJson(context)) ?: create(context)

        /**
         * The AppInfo saved for sending, or null when none is saved.
         */
        fun restoreForSend(context: Context): AppInfo? = fromJson(PusnaRsPreference.getAppInfoJsonForSend(context))

        /**
         * The ids alone, which are all that unregistration needs.
         */
        fun createForUnregister(context: Context): AppInfo {
            val appInfo = AppInfo(PusnaRsPreference.getAppId(context), PusnaRsPreference.getDeviceId(context))
            appInfo.diagnostics = null
            return appInfo
        }

        private fun fromJson(text: String?): AppInfo? {
            if (text.isNullOrEmpty()) {
                return null
            }
            val json = JSONObject(text)
            val appInfo = AppInfo(json.optString("app_id").ifEmpty { null }, json.getString("device_id"))
            json.optJSONObject("push")?.let {
                appInfo.push = Push(it.optString("sender_id").ifEmpty { null }, it.optString("token").ifEmpty { null })
            }
            val diagnostics = json.optJSONObject("diagnostics")
            if (diagnostics == null) {
                appInfo.diagnostics = null
            } else {
                appInfo.diagnostics?.totalLaunchCount = diagnostics.optInt("total_launch_count")
                appInfo.diagnostics?.currentLaunchCount = diagnostics.optInt("current_launch_count")
                appInfo.diagnostics?.lastLaunchAt = diagnostics.optLong("last_launch_at")
            }
            json.optJSONObject("app")?.let { app ->
                app.keys().forEach { key -> appInfo.app[key] = app.getString(key) }
            }
            return appInfo
        }
    }
}
