package jp.co.solnevan.rikunabinext.data.store.sp

import android.content.SharedPreferences
import java.util.Date
import jp.co.solnevan.rikunabinext.data.repository.sp.PreferenceKey
import jp.co.solnevan.rikunabinext.util.AbTestUtil

/**
 * 特定のSharedPreferenceの値を表現するクラス
 * プリミティブ型のLongに変換してDate型に
 */

open class DateLongPreferenceAccessor(preferenceKey: PreferenceKey,
                                      preferences: SharedPreferences,
                                      private val defaultValue: Long
) : PreferenceAccessorWithEmpty<Date>(preferenceKey, preferences) {
    /**
     * True when the key is absent or the stored value equals defaultValue, so saving the default
     * looks the same as never saving.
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
    fun isOutdated() = isDefault() || AbTestUtil.SearchResultHopeRegister.isBeforeToday(getDate())
    private fun getLongValue(): Long {
        return preferences.getLong(preferenceKey.key, defaultValue)
    }
    fun setDate(date: Date) = setLongValue(date.time)
    private fun setLongValue(value: Long) {
        preferences.edit().putLong(preferenceKey.key, value).apply()
    }
}
