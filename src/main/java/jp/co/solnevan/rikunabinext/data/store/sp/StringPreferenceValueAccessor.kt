package jp.co.solnevan.rikunabinext.data.store.sp

import android.content.SharedPreferences
import jp.co.solnevan.rikunabinext.data.repository.sp.PreferenceKey
import jp.co.solnevan.rikunabinext.data.repository.sp.PreferenceValues

class StringPreferenceValueAccessor<T : PreferenceValues.PreferenceValuesInterface<String>>(
        key: PreferenceKey,
        preferences: SharedPreferences,
        pvi: T
) : PreferenceAccessorWithEmpty<T>(key, preferences) {
    /**
     * The stored string is resolved through EMPTY.fromValue; a missing key passes EMPTY.value
     * instead.
     */
    fun getValue() = PreferenceValues.Setup.Career.EMPTY.fromValue(preferences.getString(preferenceKey.key, null) ?: PreferenceValues.Setup.Career.EMPTY.value) as T

    fun get(): T = getValue()
}
