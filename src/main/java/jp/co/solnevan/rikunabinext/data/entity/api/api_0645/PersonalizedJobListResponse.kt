/*
 * Carries the personalized job list API result, a total recommendation count and the job entries,
 * each mapped from its JSON key by @SerializedName.
 */
package jp.co.solnevan.rikunabinext.data.entity.api.api_0645

import com.google.gson.annotations.SerializedName

import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry

/**
 * Defaults of 0 and null give the no-argument constructor used by the Parcelable read, and callers
 * must allow jobList to be null.
 */
data class PersonalizedJobListResponse (
    // おすすめ求人総数
    @SerializedName("recommend_count")
    val recommendCount : Int = 0,
    // 求人リスト
    @SerializedName("rqmt_data")
    val jobList : List<CommonNListJobEntry>? = null
)
