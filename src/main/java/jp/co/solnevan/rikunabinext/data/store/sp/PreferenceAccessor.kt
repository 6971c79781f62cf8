/*
 * Base for every typed accessor here: it holds the key and preferences that subclasses read, and
 * offers removal of that key.
 */
package jp.co.solnevan.rikunabinext.data.store.sp

import android.content.SharedPreferences
import jp.co.solnevan.rikunabinext.data.repository.sp.PreferenceKey

abstract class PreferenceAccessor<T>(val preferenceKey: PreferenceKey, val preferences: SharedPreferences) {
    open fun remove() {
        // apply() updates the in-memory values at once and writes to disk in the background.
        preferences.edit().remove(preferenceKey.key).apply()
    }
}
