/*
 * Turns a JSON array into seep entries, each a set of kodawari codes with an optional
 * inexperienced flag, and matches them against a search condition. fromJson drops entries with no
 * non-empty code unless flagged, keeps only those whose codes resolve through KodawariDao or that
 * are flagged, and builds a missing title from the resolved names. isContainsCondition looks up
 * the same codes again and checks them and the flag against the condition through
 * SearchConditionHelper.
 */
package jp.co.solnevan.rikunabinext.data.entity.mp.search

import android.content.Context
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.data.entity.SearchCondition
import jp.co.solnevan.rikunabinext.data.entity.db.master.KodawariDto
import jp.co.solnevan.rikunabinext.data.store.db.master.dao.KodawariDao
import jp.co.solnevan.rikunabinext.presentation.presenter.SearchConditionHelper

/**
 * チェックすべきこだわり条件
 *
 */
class SearchConditionSeepDto(
        @SerializedName("title")
        var title: String = "",
        @SerializedName("code")
        var codes: List<String> = listOf(),
        @SerializedName("noexp")
        var isNoExp: Boolean = false) {

    fun hasCodes(): Boolean {
        return codes.isNotEmpty()
    }

    companion object {

        /**
         * jsonデータから変換し、不正データを取り除いたリストを返す。
         *
         * @param context コンテキスト
         * @param responseJson jsonデータ
         * @return このエンティティのリスト
         */
        @JvmStatic
        fun fromJson(context: Context, responseJson: String): MutableList<SearchConditionSeepDto> {
            // Parsing to a tree first and passing a TypeToken lets Gson build the generic List
            // element type, which erasure would otherwise lose.
            val list = Gson().fromJson<List<SearchConditionSeepDto>>(JsonParser().parse(responseJson),
                    object : TypeToken<List<SearchConditionSeepDto>>() {}.type)

            // codesに長さ0の文字列が入っている時
            var seepList = list.filter { it.codes.filter { "" != it }.isNotEmpty() || it.isNoExp }

            // こだわりコードが存在しない場合、タイトルを設定できないので除外しておく。
            seepList = seepList.filter {
                // One DAO lookup runs per entry, and its result feeds both the keep decision and
                // the built title.
                val kodawariDtos = KodawariDao(context).findByCodes(it.codes.toTypedArray())
                if (kodawariDtos.isNotEmpty() || it.isNoExp) {
                    // A title supplied in the JSON is kept unchanged; only an empty one is built.
                    if (it.title.isEmpty()) {
                        val str = StringBuilder()
                        kodawariDtos.forEach {
                            if (str.isNotEmpty()) {
                                // The separator goes in only between parts, so names A and B with
                                // the flag give A×B×(inexperienced text), while a flag-only entry
                                // gets just that text.
                                str.append("×")
                            }
                            str.append(it.name)
                        }

                        if (it.isNoExp) {
                            if (str.isNotEmpty()) {
                                str.append("×")
                            }
                            str.append(context.getString(R.string.search_condition_seep_inexperienced_string))
                        }

                        it.title = str.toString()
                    }
                    return@filter true
                }
                return@filter false
            }
            return seepList.toMutableList()
        }
    }

    /**
     * 検索条件のデータと比較し、含まれている場合はtrueを返す。
     *
     * @param context コンテキスト
     * @param condition 検索条件
     * @return 含まれている場合はtrue
     */
    fun isContainsCondition(context: Context, condition: SearchCondition): Boolean {
        // 未経験が含まれている場合はtrue
        val isContainsNoExp = isNoExp && condition.noExpFlag

        val kodawariDao = KodawariDao(context)
        val kodawariDtos = kodawariDao.findByCodes(codes.toTypedArray())

        // こだわりが含まれている場合はtrue
        val isContainsKodawari = codes.isNotEmpty() && kodawariDtos.all {
            SearchConditionHelper.containsKodawari(condition, it)
        }

        return if (isNoExp && codes.isNotEmpty()) {
            // 未経験とこだわりが含まれている場合はtrue
            !(!isContainsNoExp || !isContainsKodawari)
        } else !(!isContainsNoExp && !isContainsKodawari)
        // 未経験のみ、こだわりのみが含まれている場合はtrue
    }
}
