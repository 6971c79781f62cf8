/*
 * Holds a job ranking list that Gson fills from the "rqmt_effect_info" array; @Parcel lets
 * Parceler write it into a Parcel.
 */
package jp.co.solnevan.rikunabinext.data.entity.api.api_0910

import com.google.gson.annotations.SerializedName

import org.parceler.Parcel

@Parcel
class CommonNListJobRankingResponse(
    @SerializedName("rqmt_effect_info") val rankingList: List<Ranking> = emptyList()
) {
    /**
     * Every field has a default, so a key missing from the JSON leaves an empty string or zero.
     */
    data class Ranking(
        @SerializedName("rqmt_id") @JvmField val jobId: String = "",
        @SerializedName("pv") @JvmField val pv: Int = 0,
        @SerializedName("app_num") @JvmField val applicationCount: Int = 0,
        @SerializedName("pubmt_rqmt_ctgry_cd") @JvmField val publishRequirementCategoryCode: String = ""
    )
}
