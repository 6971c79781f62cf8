/*
 * Reads the string under the key and turns it into a T through the pvi given at construction. The
 * result of fromValue is cast unchecked to T, so pvi must return that type. get() is an alias.
 */
package jp.co.solnevan.rikunabinext.data.store.sp

import android.content.SharedPreferences
import jp.co.solnevan.rikunabinext.data.repository.sp.PreferenceKey
import jp.co.solnevan.rikunabinext.data.repository.sp.PreferenceValues

class StringPreferenceValueAccessor<T : PreferenceValues.PreferenceValuesInterface<String>>(
        key: PreferenceKey,
        preferences: SharedPreferences,
        private val pvi: T
) : PreferenceAccessorWithEmpty<T>(key, preferences) {
    /**
     * The stored string is resolved through pvi.fromValue; a missing key passes pvi.value
     * instead.
     */
    fun getValue() = pvi.fromValue(preferences.getString(preferenceKey.key, null) ?: pvi.value) as T

    fun get(): T = getValue()
}
