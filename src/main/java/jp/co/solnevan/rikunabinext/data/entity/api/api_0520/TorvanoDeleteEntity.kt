/*
 * Holds one entry of the api-0520 delete request, written by Gson under the corp_cd, cntct_pnt_cd
 * and rqmt_id keys, where the job id may be null.
 */
package jp.co.solnevan.rikunabinext.data.entity.api.api_0520

import com.google.gson.annotations.SerializedName

data class TorvanoDeleteEntity(

        // 事業所コード
        @JvmField
        @SerializedName("corp_cd")
        val corporationCode: String,
        // 窓口コード
        @JvmField
        @SerializedName("cntct_pnt_cd")
        val windowCode: String,
        // 求人ID
        @JvmField
        @SerializedName("rqmt_id")
        val jobId: String? = null

)
