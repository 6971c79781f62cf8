/*
 * Reads and writes a single string under the key, with get and set as aliases for getValue and
 * setValue.
 */
package jp.co.solnevan.rikunabinext.data.store.sp

import android.content.SharedPreferences
import jp.co.solnevan.rikunabinext.data.repository.sp.PreferenceKey

class StringPreferenceAccessor(
        preferenceKey: PreferenceKey,
        preferences: SharedPreferences,
        defValue: String
) : PreferenceAccessorWithEmpty<String>(preferenceKey, preferences) {
    /**
     * A missing key yields the empty-string default rather than null, which the !! relies on.
     */
    fun getValue() = preferences.getString(preferenceKey.key, "")!!
    fun setValue(value: String) {
        preferences.edit().putString(preferenceKey.key, value).apply()
    }

    fun get(): String = getValue()

    fun set(value: String) = setValue(value)
}
