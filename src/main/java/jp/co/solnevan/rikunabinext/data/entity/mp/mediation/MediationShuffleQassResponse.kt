package jp.co.solnevan.rikunabinext.data.entity.mp.mediation

import com.google.gson.annotations.SerializedName

/**
 *
 * 求人相談ABテストに関してのレスポンス
 */
data class MediationShuffleQassResponse(
    /**
     * 2分岐かどうか
     */
    @SerializedName("mdat_get_f")
    val isMediation: Boolean? = null,
    /**
     * AorBどちらか
     */
    @SerializedName("shuffle")
    val isShuffle: Boolean? = null,

    /**
     * QASSセッションの上書き用
     */
    @SerializedName("qass_segment")
    val qassAbParam: String? = null
)
