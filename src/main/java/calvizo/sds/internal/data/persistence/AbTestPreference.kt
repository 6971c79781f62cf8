package calvizo.sds.internal.data.persistence

import android.content.Context
import android.content.SharedPreferences

/**
 * The A/B test cases last fetched (as JSON) and the times of the last check and the last successful
 * fetch, in milliseconds since the epoch (0 when there is none).
 */
internal object AbTestPreference {

    private var pref: SharedPreferences? = null

    fun getAbTestData(context: Context): String? = with(context).getString("sds_abtest_data", null)

    fun putAbTestData(context: Context, json: String): Boolean =
        with(context).edit().putString("sds_abtest_data", json).commit()

    fun getAbTestCheckedAt(context: Context): Long = with(context).getLong("sds_abtest_checked_at", 0L)

    fun putAbTestCheckedAt(context: Context, time: Long): Boolean =
        with(context).edit().putLong("sds_abtest_checked_at", time).commit()

    fun getAbTestSucceededAt(context: Context): Long = with(context).getLong("sds_abtest_succeeded_at", 0L)

    fun putAbTestSucceededAt(context: Context, time: Long): Boolean =
        with(context).edit().putLong("sds_abtest_succeeded_at", time).commit()

    private fun with(context: Context): SharedPreferences {
        return pref
            ?: context.getSharedPreferences("sds_abtest", Context.MODE_PRIVATE).also { pref = it }
    }
}
