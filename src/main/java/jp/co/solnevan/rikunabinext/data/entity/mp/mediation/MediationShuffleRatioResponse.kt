package jp.co.solnevan.rikunabinext.data.entity.mp.mediation

import com.google.gson.annotations.SerializedName

/**
 *
 * 求人相談ABテストに関して、ABの配分を調整する用の設定値
 */
data class MediationShuffleRatioResponse(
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
     * Bへの流入量の割合
     */
    @SerializedName("N_ratio")
    val nRatio: Int? = null,

    /**
     * Nの値(配列の長さの上限値)
     */
    @SerializedName("count")
    val maxCount: Int? = null
)
