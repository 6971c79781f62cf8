/*
 * Maps each named date or time pattern to a SimpleDateFormat string, and formats or parses with
 * that pattern. Instance methods default to the Japanese locale, so weekday names from "E" come
 * out in Japanese. The companion methods and the member extension forward to formatDate or
 * parseDate. They let Java callers, and code working with a receiver, use the same locale default.
 */
package jp.co.solnevan.rikunabinext.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Several constants share a pattern string, for example SEMINAR_TIME, INTERVIEW_DATE_PLAN_TIME and
 * Hmm all use "H:mm". Which constant a caller picks names the use and does not change the output.
 */
enum class RNNDateFormat(val pattern: String) {

    // ##########################################################################################
    // ##################### FORMAT 定義
    // ##########################################################################################
    Adjust("yyyyMMddHHmmssSSS"),

    // ##########################################################################
    // ######## セミナー系
    // ##########################################################################
    SEMINAR_DATE("yyyy年M月d日(E)"),
    SEMINAR_TIME("H:mm"),

    // ##########################################################################
    // ######## チャット系
    // ##########################################################################
    MESSAGE_DATE("M/d（E）"),

    INTERVIEW_DATE_PLAN_TIME("H:mm"),

    yyyyMMdd("yyyy/MM/dd"),
    yyyyMMddHHmmss("yyyy-MM-dd HH:mm:ss"),
    yyyyMM("yyyyMM"),
    yyyyMdE("yyyy年M月d日(E)"),
    Hmm("H:mm"),
    yyyyMMddHHmmss_Slash("yyyy/MM/dd HH:mm:ss"),
    MMdd("MM/dd"),
    HHmm("HH:mm"),
    HHmmssSSS("HH:mm:ss.SSS"),
    ;

    /**
     * DateをRNNDateFormatのFORMATでString型に変換する
     */
    fun formatDate(date: Date, locale: Locale = Locale.JAPAN): String {
        // A new SimpleDateFormat is built on every call, so no formatter instance is kept between
        // calls. With Adjust the output is always 17 digits, down to milliseconds.
        return SimpleDateFormat(pattern, locale).format(date)
    }

    /**
     * StringをRNNDateFormatのFORMATでDate型に変換する
     */
    fun parseDate(text: String, locale: Locale = Locale.JAPAN): Date {
        // SimpleDateFormat.parse throws ParseException when the start of text does not match the
        // pattern. Fields the pattern lacks, such as the year in MMdd, take SimpleDateFormat's
        // defaults.
        return SimpleDateFormat(pattern, locale).parse(text)
    }

    /**
     * DateをJapan ロケールでString型に変換するExtension Function
     */
    fun Date.formatJapan(): String {
        // A member extension, so it can be called only where an RNNDateFormat is the receiver in
        // scope, for example inside with(format) { date.formatJapan() }.
        return formatDate(this)
    }

    companion object {
        @JvmStatic
        fun formatDate(format: RNNDateFormat, date: Date): String = format.formatDate(date)

        @JvmStatic
        fun parseDate(format: RNNDateFormat, text: String): Date = format.parseDate(text)
    }
}
