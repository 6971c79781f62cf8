/*
 * Binds a key and preferences to the base accessor for Long values and adds no read or write
 * methods.
 */
package jp.co.solnevan.rikunabinext.data.store.sp

import android.content.SharedPreferences
import jp.co.solnevan.rikunabinext.data.repository.sp.PreferenceKey

class LongPreferenceAccessor(
        key: PreferenceKey,
        preferences: SharedPreferences,
        defaultValue: Long
) : PreferenceAccessor<Long>(key, preferences)
