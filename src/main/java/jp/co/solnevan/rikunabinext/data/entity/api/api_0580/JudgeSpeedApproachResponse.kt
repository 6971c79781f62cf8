/*
 * Holds one judgement string taken from JSON.
 */
package jp.co.solnevan.rikunabinext.data.entity.api.api_0580

import android.text.TextUtils

import com.google.gson.annotations.SerializedName

/**
 * スピード接触可否判定
 */
data class JudgeSpeedApproachResponse(
        @SerializedName("spAppJudg")
        private val speedApproachJudge: String = "0"
) {
    /**
     * True only for exactly "1"; the default "0", null or anything else gives false.
     */
    fun isShowSpeedApproach() = TextUtils.equals(speedApproachJudge, "1")
}
