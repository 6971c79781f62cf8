/*
 * Reads a set of strings stored under the key, returning defValue when the key is missing; this
 * class has no setter.
 */
package jp.co.solnevan.rikunabinext.data.store.sp

import android.content.SharedPreferences
import jp.co.solnevan.rikunabinext.data.repository.sp.PreferenceKey

class StringSetPreferenceAccessor(
        key: PreferenceKey,
        preferences: SharedPreferences,
        val defValue: Set<String> = setOf()
) : PreferenceAccessorWithEmpty<Set<String>>(key, preferences) {
    /**
     * Android requires that the set returned by getStringSet is not modified by the caller.
     */
    fun getValues(): Set<String> = preferences.getStringSet(preferenceKey.key, defValue)!!
}
