/*
 * Reads and writes one int SharedPreferences entry and returns defaultValue while the key is
 * absent.
 */
package jp.co.solnevan.rikunabinext.data.store.sp

import android.content.SharedPreferences
import jp.co.solnevan.rikunabinext.data.repository.sp.PreferenceKey

class IntPreferenceAccessor(preferenceKey: PreferenceKey,
                            preferences: SharedPreferences,
                            private val defaultValue: Int
): PreferenceAccessor<Int>(preferenceKey, preferences) {
    fun getValue(): Int = preferences.getInt(preferenceKey.key, defaultValue)
    /**
     * apply writes in the background; getValue sees the new value at once.
     */
    fun setValue(value: Int) {
        val edit = preferences.edit()
        edit.putInt(preferenceKey.key, value)
        edit.apply()
    }
}
