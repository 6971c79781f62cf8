package jp.co.solnevan.rikunabinext.util

import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar

/** 日付種別。 */
enum class DateType {

    /** 祝日 */
    HOLIDAY,

    /** 日曜日 */
    SUNDAY,

    /** 土曜日 */
    SATURDAY,

    /** 平日 */
    WEEKDAY;

    companion object {

        /** カレンダーのキャッシュ。 */
        private val dateCache = mutableMapOf<Int, List<Date>>()

        /**
         * 日付情報を生成する。
         * @param year 年
         * @param month 月
         * @param day 日
         * @return 日付情報
         */
        fun makeDate(year: Int, month: Int, day: Int): Date {
            // month is 1-based here; Calendar months start at 0, so month 1 becomes January.
            return GregorianCalendar(year, month - 1, day).time
        }

        /**
         * 指定した年月のn番目の指定した曜日を基に日付を取得する。
         * @param year 年
         * @param month 月
         * @param occurrence n番目(1 ~ )
         * @param dayOfWeek 曜日
         * @return 指定された年月のn番目の以下の曜日が指す日付
         */
        fun getNthDayOfWeek(year: Int, month: Int, occurrence: Int, dayOfWeek: Int): Date {
            // If the 1st falls later in the week than dayOfWeek (DAY_OF_WEEK 1..7 from Sunday),
            // the first match lies in the next week, so the week number moves up one.
            return GregorianCalendar(year, month - 1, 1).let { calendar ->
                calendar.set(Calendar.WEEK_OF_MONTH,
                        if (calendar.get(Calendar.DAY_OF_WEEK) > dayOfWeek) occurrence + 1 else occurrence)
                calendar.set(Calendar.DAY_OF_WEEK, dayOfWeek)
                calendar.time
            }
        }
    }
}
