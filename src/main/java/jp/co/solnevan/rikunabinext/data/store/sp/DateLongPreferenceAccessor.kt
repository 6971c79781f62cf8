/*
 * Stores a Date as epoch milliseconds in a long preference. isDefault treats a missing key and a
 * stored defaultValue the same way, and isOutdated compares the stored time with local midnight of
 * the current day.
 */
package jp.co.solnevan.rikunabinext.data.store.sp

import android.content.SharedPreferences
import java.util.Calendar
import java.util.Date
import jp.co.solnevan.rikunabinext.data.repository.sp.PreferenceKey

/**
 * 特定のSharedPreferenceの値を表現するクラス
 * プリミティブ型のLongに変換してDate型に
 */

open class DateLongPreferenceAccessor(preferenceKey: PreferenceKey,
                                      preferences: SharedPreferences,
                                      private val defaultValue: Long
) : PreferenceAccessorWithEmpty<Date>(preferenceKey, preferences) {
    /**
     * Storing exactly defaultValue cannot be told apart from storing nothing.
     */
    fun isDefault() = !hasValue() || (getLongValue() == defaultValue)
    /**
     * 値を取得する
     * @return 値
     */
    fun getDate(): Date = Date(getLongValue())
    /**
     * True when nothing is stored yet or the stored date lies before today.
     */
    fun isOutdated(): Boolean {
        // Midnight in the device's default time zone; a value saved at 23:59 yesterday is before
        // it and counts as outdated, one saved at 00:00 today does not.
        val todayStart = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
        return isDefault() || getLongValue() < todayStart.timeInMillis
    }
    private fun getLongValue(): Long {
        return preferences.getLong(preferenceKey.key, defaultValue)
    }
    /**
     * Uses the same key getDate reads, so getDate returns the date passed here.
     */
    fun setDate(date: Date) = setLongValue(date.time)
    private fun setLongValue(value: Long) {
        preferences.edit().putLong(preferenceKey.key, value).apply()
    }
}
