/*
 * Request parameters holding an access token and a set of job entries, serialised to JSON under
 * the @SerializedName keys.
 */
package jp.co.solnevan.rikunabinext.data.entity.api.api_0575

import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName

import jp.co.solnevan.rikunabinext.data.entity.api.JsonizeableParameter

data class MediationKininiaruRemovalRequest(
        @SerializedName("access_token")
        val accessToken: String? = null,

        @SerializedName("cnsdr_data")
        val considerData: Set<Data> = emptySet()
) : JsonizeableParameter {
    /**
     * A default Gson omits nulls, so a null accessToken drops access_token from the output.
     */
    override fun toJson(): String = GsonBuilder().create().toJson(this)

    /**
     * Entries are data-class instances, so two with the same three codes are equal and the set
     * keeps only one.
     */
    data class Data(
            @JvmField
            @SerializedName("mdat_corp_cd")
            val mediationCorporationCode: String,

            @JvmField
            @SerializedName("mdat_cntct_pnt_cd")
            val mediationWindowCode: String,

            @JvmField
            @SerializedName("rqmt_id")
            val jobId: String
    )
}
