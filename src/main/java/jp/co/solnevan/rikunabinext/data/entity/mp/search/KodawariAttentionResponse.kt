/*
 * Models a list of kodawari entries whose code and sort values Gson reads from the kodawari_code
 * and kodawari_sort JSON keys.
 */
package jp.co.solnevan.rikunabinext.data.entity.mp.search

import com.google.gson.annotations.SerializedName

data class KodawariAttentionResponse(
        val kodawariList: List<Data> = listOf()
) {
    data class Data(
            @SerializedName("kodawari_code") val code: String? = null,
            @SerializedName("kodawari_sort") val sort: Int? = null
    )
}
