/*
 * Adds a presence check to the base accessor, for subclasses whose stored value may legitimately
 * be empty.
 */
package jp.co.solnevan.rikunabinext.data.store.sp

import android.content.SharedPreferences
import jp.co.solnevan.rikunabinext.data.repository.sp.PreferenceKey

abstract class PreferenceAccessorWithEmpty<T>(key: PreferenceKey, preferences: SharedPreferences) : PreferenceAccessor<T>(key, preferences) {
    override fun remove() {
        preferences.edit().remove(preferenceKey.key).apply()
    }

    /**
     * Is true whenever the key exists, even if an empty string is stored.
     */
    fun hasValue(): Boolean = preferences.contains(preferenceKey.key)
}
