/*
 * Stores a Date as text produced by format, and reports the entry as empty when the key is missing
 * or holds an empty string.
 */
package jp.co.solnevan.rikunabinext.data.store.sp

import android.content.SharedPreferences
import android.text.TextUtils
import java.util.Date
import jp.co.solnevan.rikunabinext.data.repository.sp.PreferenceKey
import jp.co.solnevan.rikunabinext.util.RNNDateFormat

/**
 * 特定のSharedPreferenceの値を表現するクラス
 * プリミティブ型のStringに変換してDate型に
 */

class DateStringPreferenceAccessor(preferenceKey: PreferenceKey,
                                   preferences: SharedPreferences,
                                   val format: RNNDateFormat,
                                   private val defValue: Date = Date(0)
) : PreferenceAccessorWithEmpty<Date>(preferenceKey, preferences) {
    /**
     * 値を取得する
     * @return 値
     */
    val stringValue: String
        get() = preferences.getString(preferenceKey.key, "")!!

    /**
     * A stored empty string counts as empty even though the key exists.
     */
    fun isEmpty(): Boolean = !hasValue() || TextUtils.isEmpty(stringValue)

    /**
     * The string is written in format's layout, so code reading stringValue back must parse it
     * with the same RNNDateFormat.
     */
    fun setDate(value: Date) = preferences.edit()
            .putString(preferenceKey.key, format.formatDate(value)).apply()
}
