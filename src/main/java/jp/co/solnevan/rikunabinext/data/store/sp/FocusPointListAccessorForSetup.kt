/*
 * Persists an ordered list of FocusPoint values in a string set. Each entry is stored as its
 * index, a tab and the value, because a set keeps no order. Reading sorts the strings, strips the
 * prefix and maps each to a FocusPoint, then getValue pads the result to at least two entries from
 * defaultPair.
 */
package jp.co.solnevan.rikunabinext.data.store.sp

import android.content.SharedPreferences
import jp.co.solnevan.rikunabinext.data.repository.sp.PreferenceKey
import jp.co.solnevan.rikunabinext.data.repository.sp.PreferenceValues.Setup.FocusPoint

/**
 * 特定のSharedPreferenceの値を表現するクラス
 *
 * プリミティブ型のSet<String>に変換してFocusPoint列挙型のリストにしつつ、データ保証をする
 */

class FocusPointListAccessorForSetup(preferenceKey: PreferenceKey,
                                     preferences: SharedPreferences,
                                     private val defaultPair: Pair<FocusPoint, FocusPoint>
) : PreferenceAccessorWithEmpty<List<FocusPoint>>(preferenceKey, preferences) {

    /**
     * 値を取得する
     * @return 値
     */
    fun getValue(): List<FocusPoint> {
        // Only sizes 0 and 1 are padded; lists of two or more come back as stored.
        var focusPoints = loadFocusPoints().toMutableList()

        when (focusPoints.size) {
            0 -> {
                focusPoints.add(defaultPair.first)
                focusPoints.add(defaultPair.second)
            }
            // Adds the default not yet present: [first] becomes [first, second], while [X] for any
            // other X becomes [X, first].
            1 -> {
                focusPoints.apply {
                    if (focusPoints.contains(defaultPair.first)) {
                        add(defaultPair.second)
                    } else {
                        add(defaultPair.first)
                    }
                }
            }
        }

        return focusPoints
    }

    private fun loadFocusPoints(): List<FocusPoint> {
        val focusPoints = mutableListOf<FocusPoint>()

        // sorted compares whole strings, so entries are ordered by their index text, e.g. "0\t…"
        // before "1\t…".
        preferences.getStringSet(preferenceKey.key, emptySet())!!
                .sorted()
                .forEach {
                    var substring = it
                    // An entry with no tab is matched as a whole; otherwise everything after the
                    // first tab is the value.
                    val indexOfStartSubstring = substring.indexOf("\t")
                    if (indexOfStartSubstring > -1) {
                        substring = substring.substring(indexOfStartSubstring + 1)
                    }
                    // An unknown value becomes EMPTY rather than being dropped, so the list keeps
                    // its length.
                    val focusPoint = FocusPoint.values().firstOrNull { it.value == substring } ?: FocusPoint.EMPTY
                    focusPoints.add(focusPoint)
                }
        return focusPoints
    }
    fun saveFocusPoints(values: List<FocusPoint>) {
        var index = 0
        // The index prefix also keeps repeated values apart: [A, A] is stored as {"0\tA", "1\tA"},
        // not collapsed into one entry.
        val set = values
                .map { index++.toString() + "\t" + it.value }.toSet()
        preferences.edit().putStringSet(preferenceKey.key, set).apply()
    }

    fun get(): List<FocusPoint> = getValue()

    fun set(values: List<FocusPoint>) = saveFocusPoints(values)
}
