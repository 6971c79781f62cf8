/*
 * Stores an object of type T as a JSON string. Reading returns defValue when the key is missing or
 * holds an empty string, otherwise it parses the JSON with Gson.
 */
package jp.co.solnevan.rikunabinext.data.store.sp

import android.content.SharedPreferences
import android.text.TextUtils
import com.google.gson.Gson
import jp.co.solnevan.rikunabinext.data.repository.sp.PreferenceKey

/**
 * 特定のSharedPreferenceの値を表現するクラス
 *
 * @param T Gsonでデシリアライズ・シリアライズ可能なオブジェクトの型
 */
open class GsonPreferenceAccessor<T:Any>(preferenceKey: PreferenceKey,
                                         preferences: SharedPreferences,
                                         private val defValue: T,
                                         private val gson: Gson = Gson()
): PreferenceAccessorWithEmpty<T>(preferenceKey, preferences) {

    fun getValue(): T {
        // Parsing uses defValue's runtime class, so the type arguments of a generic T are not
        // passed to Gson.
        return if (isEmpty()) defValue
        else gson.fromJson(getJson(), defValue::class.java)
    }

    private fun getJson(): String {
        // The "" fallback keeps the !! from throwing when the key is absent.
        return preferences.getString(preferenceKey.key, "")!!
    }

    fun isEmpty(): Boolean = !hasValue() || TextUtils.isEmpty(getJson())

    /**
     * 値をセットする
     * @param value 値
     */
    fun setValue(value: T) {
        // Serializes with the same Gson instance that getValue uses to parse.
        preferences.edit().putString(preferenceKey.key, gson.toJson(value)).apply()
    }
}
