/*
 * Stores the notified version and a termination time in the private "sds" SharedPreferences, which
 * are cached in pref after the first lookup. Every write uses commit, which blocks until the value
 * is saved and returns whether it succeeded; the lint suppression covers that use.
 */
package calvizo.sds.internal.data.persistence

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences

@SuppressLint("ApplySharedPref")
internal object SdsPreference {
    private var pref: SharedPreferences? = null

    /**
     * Returns an empty string until a version has been stored; getTerminationTime likewise returns
     * 0 when no time is set.
     */
    @JvmStatic
    fun getNotifiedVersion(context: Context): String {
        return with(context).getString("notified", "") as String
    }

    @JvmStatic
    fun putNotifiedVersion(context: Context, version: String): Boolean {
        return with(context).edit().putString("notified", version).commit()
    }

    @JvmStatic
    fun getTerminationTime(context: Context): Long =
        with(context).getLong("sds_termination_time", 0)

    @JvmStatic
    fun putTerminationTime(context: Context, time: Long): Boolean =
        with(context).edit().putLong("sds_termination_time", time).commit()

    @JvmStatic
    fun removeTerminationTime(context: Context): Boolean =
        with(context).edit().remove("sds_termination_time").commit()

    private fun with(context: Context): SharedPreferences {
        return pref
            ?: context.getSharedPreferences("sds", Context.MODE_PRIVATE).also { pref = it }
    }
}
