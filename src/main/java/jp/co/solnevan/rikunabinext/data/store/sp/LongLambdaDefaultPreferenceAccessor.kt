/*
 * Reads and writes one long SharedPreferences entry whose default is computed by a function
 * instead of being fixed.
 */
package jp.co.solnevan.rikunabinext.data.store.sp

import android.content.SharedPreferences
import jp.co.solnevan.rikunabinext.data.repository.sp.PreferenceKey

/**
 * 特定のSharedPreferenceの値を表現するクラス
 */

class LongLambdaDefaultPreferenceAccessor(
        preferenceKey: PreferenceKey,
        preferences: SharedPreferences,
        private val defValue: () -> Long
) : PreferenceAccessor<Long>(preferenceKey, preferences) {
    /**
     * defValue runs on every read, even when a value is stored, because the argument is evaluated
     * before getLong is called.
     */
    fun getValue(): Long = preferences.getLong(preferenceKey.key, defValue())
    fun setValue(value: Long) {
        val edit = preferences.edit()
        edit.putLong(preferenceKey.key, value)
        edit.apply()
    }
}
