/*
 * Decides when new job listings may be fetched, and whether a removal date counts, using dates
 * stored in the private preferences file pref_name_notify_update_jobs. The fetch window is
 * Wednesday and Friday, from 05:00:00.000 to 23:59:59.999 local time, built from two lazily
 * created constants. The removal checks compare at day precision, either as yyyyMMdd strings or as
 * calendars cut to midnight.
 */
package jp.co.solnevan.rikunabinext.util

import android.content.Context
import java.util.Calendar
import java.util.Date
import jp.co.solnevan.rikunabinext.util.SPUtil.PushPermission.setTimeOfDay

/**
 * 新着求人情報の取得対象となる曜日。
 */
val updatingJobsTargetDow: Set<Int> by lazy { setOf(Calendar.WEDNESDAY, Calendar.FRIDAY) }

/**
 * 新着求人情報の取得対象の時間帯の開始時刻・終了時刻。
 */
val updatingJobsEnableTimeFormat: Pair<String, String> by lazy { Pair("05:00:00.000", "23:59:59.999") }

/**
 * 削除日を最後に取得した日から1か月以内の日付かを確認する。
 */
fun isRemoveDateWithinMonth(context: Context, removeDate: Date): Boolean {
    return context.getSharedPreferences("pref_name_notify_update_jobs", Context.MODE_PRIVATE).run {

        // With no stored last-fetch date the result is false; otherwise the removal day must fall
        // no later than one month after that date.
        getString("last_get_remove_date_time", null)?.let { lastGetRemoveDateTime ->
            val to = parseDate(lastGetRemoveDateTime, RNNDateFormat.yyyyMMdd)
            val from = removeDate.run {
                Calendar.getInstance().let { calendar ->
                    calendar.time = this
                    calendar.setTimeOfDay(0, 0, 0, 0)
                    calendar.time
                }
            }
            // For example, a last fetch on the 15th accepts removal dates up to and including the
            // 15th of the next month.
            val calendar = Calendar.getInstance().apply {
                time = to
                add(Calendar.MONTH, 1)
            }
            from <= calendar.time
        } ?: false
    }
}

/**
 * 削除日リストにの中に同じ日が存在するかを確認します。
 * @param removeDate 確認する日
 * @return true：同じ日が存在する/false:同じ日が存在しない
 */
fun isDateRemoved(context: Context, removeDate: Date): Boolean {
    return context.getSharedPreferences("pref_name_notify_update_jobs", Context.MODE_PRIVATE).run {
        val date = RNNDateFormat.formatDate(RNNDateFormat.yyyyMMdd, removeDate)
        // Both sides use the yyyyMMdd form, so removeDate matches the stored day at any time of
        // day.
        getStringSet("remove_date_set", setOf())!!.contains(date)
    }
}

/**
 * 新着求人情報の取り込み対象時刻かを確認する。
 * @param target 対象日時
 * @return true:対象時刻 / false:対象時刻外
 */
fun isUpdatingJobsTime(target: Date): Boolean {

    val updatingJobsEnableTimeFormat = updatingJobsEnableTimeFormat
    val startHm = updatingJobsEnableTimeFormat.first
    val endHm = updatingJobsEnableTimeFormat.second

    val calendar = Calendar.getInstance().apply { time = target }
    // Parses the time-only constant, then replaces its year, month and day with the target's,
    // keeping the hour through millisecond.
    val from = Calendar.getInstance().apply {
        time = RNNDateFormat.parseDate(RNNDateFormat.HHmmssSSS, startHm)
        set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE))
    }
    val to = Calendar.getInstance().apply {
        time = RNNDateFormat.parseDate(RNNDateFormat.HHmmssSSS, endHm)
        set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE))
    }
    val dateOfWeek = calendar.get(Calendar.DAY_OF_WEEK)
    val inTargetDow = updatingJobsTargetDow.contains(dateOfWeek)
    // Both ends are inclusive; a Friday at 04:59 fails the time test, and a Thursday at noon fails
    // the weekday test.
    val inTargetTime = from.time <= target && target <= to.time

    return inTargetDow && inTargetTime
}

fun parseDate(dateString: String, format: RNNDateFormat): Date {
    return RNNDateFormat.parseDate(format, dateString)
}
