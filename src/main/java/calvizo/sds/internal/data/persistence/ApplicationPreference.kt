package calvizo.sds.internal.data.persistence

import android.content.Context
import android.content.SharedPreferences

/**
 * The app versions and notices of the last application check, as JSON lists.
 */
internal object ApplicationPreference {

    private var pref: SharedPreferences? = null

    fun getVersions(context: Context): String? = with(context).getString("sds_application_versions", null)

    fun putVersions(context: Context, json: String): Boolean =
        with(context).edit().putString("sds_application_versions", json).commit()

    fun getNotifications(context: Context): String? = with(context).getString("sds_application_notifications", null)

    fun putNotifications(context: Context, json: String): Boolean =
        with(context).edit().putString("sds_application_notifications", json).commit()

    /**
     * Drops both lists, before a new check stores its own.
     */
    fun clear(context: Context): Boolean = with(context).edit().clear().commit()

    private fun with(context: Context): SharedPreferences {
        return pref
            ?: context.getSharedPreferences("sds_application", Context.MODE_PRIVATE).also { pref = it }
    }
}
