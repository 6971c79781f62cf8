/*
 * Holds an access token and a set of mediation job entries, and serializes them to JSON with Gson
 * using the @SerializedName keys; Parceler can also wrap it as a bean.
 */
package jp.co.solnevan.rikunabinext.data.entity.api.api_0570

import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName

import jp.co.solnevan.rikunabinext.data.entity.api.JsonizeableParameter

import org.parceler.Parcel

@Parcel(Parcel.Serialization.BEAN)
data class MediationKininiaruAdditionRequest(
    @SerializedName("access_token") val accessToken: String? = null,
    @SerializedName("cnsdr_data") val considerData: Set<Data> = emptySet()
) : JsonizeableParameter {

    data class Data(
        @SerializedName("mdat_corp_cd") @JvmField val mediationCorporationCode: String,
        @SerializedName("mdat_cntct_pnt_cd") @JvmField val mediationWindowCode: String,
        @SerializedName("rqmt_id") @JvmField val jobId: String
    )

    override fun toJson(): String {
        /**
         * Gson skips null fields by default, so a null accessToken is left out of the JSON.
         */
        return GsonBuilder().create().toJson(this)
    }
}
