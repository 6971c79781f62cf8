/*
 * Stores a list of longs as one string under the key: setValues joins the numbers with separator
 * and getValues splits and parses them back.
 */
package jp.co.solnevan.rikunabinext.data.store.sp

import android.content.SharedPreferences
import android.text.TextUtils
import jp.co.solnevan.rikunabinext.data.repository.sp.PreferenceKey

open class LongListPreferenceAccessor(
        key: PreferenceKey,
        preferences: SharedPreferences,
        val defValue: List<Long> = emptyList(),
        val separator: String = ","
) : PreferenceAccessorWithEmpty<List<Long>>(key, preferences) {

    fun getValues(): List<Long> {
        val value = preferences.getString(preferenceKey.key, null)
        if (TextUtils.isEmpty(value)) {
            return defValue
        }
        val split: List<String> = value!!.split(separator)
        // Tokens that are not valid longs are dropped, so "1,x,3" reads back as [1, 3].
        return split.mapNotNull { it.toLongOrNull() }
    }

    fun setValues(value: List<Long>) {
        // An empty list writes null, which SharedPreferences treats as removing the key, so the
        // next read returns defValue. For example, [1, 2, 3] is stored as "1,2,3".
        preferences.edit().putString(preferenceKey.key,
                if (value.isNotEmpty()) {
                    value.map { it.toString() }
                            .reduce { acc, i -> "$acc$separator$i" }
                } else null
        ).apply()
    }
}
