/*
 * Builds the request body for the ranking list API from client credentials, an extraction period
 * and a list of requirement ids with optional category codes, and turns it into JSON through
 * toJson.
 */
package jp.co.solnevan.rikunabinext.data.entity.api.api_0910

import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName

import java.util.Calendar
import java.util.Collections

import jp.co.solnevan.rikunabinext.data.entity.api.JsonizeableParameter
import jp.co.solnevan.rikunabinext.data.store.api.WebApiConstants

/**
 * [WEB API] C-NList 特徴語（企業ランキング）リスト取得 リクエスト
 * @param clientId クライアントID
 * @param clientSecret クライアントPW
 * @param rankAcqPrd ランキング抽出対象期間
 * @param requirementIdInfo 企業要件ID
 */
data class CommonNListJobRankingRequest(
    @JvmField @SerializedName("client_id") val clientId: String = WebApiConstants.PARAMETERS.CLIENT_ID,
    @JvmField @SerializedName("client_secret") val clientSecret: String = WebApiConstants.PARAMETERS.toPassable(),
    @JvmField @SerializedName("rank_acq_prd") val rankAcqPrd: Int = 0,
    @JvmField @SerializedName("rqmt_id_info") val requirementIdInfo: List<RequirementIdInfo> = ArrayList()
) : JsonizeableParameter {

    /**
     * Picks the period from today's weekday in the default time zone, while client id and secret
     * keep their defaults. For example, on a Monday DAY_OF_WEEK is Calendar.MONDAY, which maps to
     * 5, so rankAcqPrd is 5.
     */
    constructor(jobIdInfos: List<RequirementIdInfo>):
            this(
                rankAcqPrd = SPAN_MATRIX[Calendar.getInstance()[Calendar.DAY_OF_WEEK]] ?: 0,
                requirementIdInfo = jobIdInfos
            )

    /**
     * Thursday maps to 1, and each following day adds one up to Wednesday at 7, so all seven
     * DAY_OF_WEEK values have an entry.
     */
    companion object {
        // 曜日(Calendar.DAY_OF_WEEK)ごとのランキング抽出対象期間
        val SPAN_MATRIX: Map<Int, Int> = Collections.unmodifiableMap(mapOf(
                Calendar.THURSDAY to 1,
                Calendar.FRIDAY to 2,
                Calendar.SATURDAY to 3,
                Calendar.SUNDAY to 4,
                Calendar.MONDAY to 5,
                Calendar.TUESDAY to 6,
                Calendar.WEDNESDAY to 7
        ))
    }

    data class RequirementIdInfo(
        @JvmField @SerializedName("rqmt_id") val requirementID: String,
        @JvmField @SerializedName("pubmt_rqmt_ctgry_cd") val publishRequirementCategoryCode: String?
    )

    override fun toJson(): String = GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            .create().toJson(this)
}
