/*
 * Reads and writes one boolean SharedPreferences entry and returns defaultValue while the key is
 * absent.
 */
package jp.co.solnevan.rikunabinext.data.store.sp

import android.content.SharedPreferences
import jp.co.solnevan.rikunabinext.data.repository.sp.PreferenceKey

open class BooleanPreferenceAccessor(preferenceKey: PreferenceKey,
                                     preferences: SharedPreferences,
                                     private val defaultValue: Boolean)
    : PreferenceAccessor<Boolean>(preferenceKey, preferences) {

    fun getValue(): Boolean = preferences.getBoolean(preferenceKey.key, defaultValue)
    fun setValue(value: Boolean) {
        val edit = preferences.edit()
        edit.putBoolean(preferenceKey.key, value)
        // apply updates the in-memory map at once, so getValue sees the new value before the disk
        // write finishes.
        edit.apply()
    }

    /**
     * get and set are aliases of getValue and setValue.
     */
    fun get(): Boolean = getValue()

    fun set(value: Boolean) = setValue(value)
}
