/*
 * Builds the JSON body for a request that carries a company code and a contact-point code along
 * with client credentials. toJson serializes the whole object with Gson.
 */
package jp.co.solnevan.rikunabinext.data.entity.api.api_0430

import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName

import jp.co.solnevan.rikunabinext.data.entity.api.JsonizeableParameter
import jp.co.solnevan.rikunabinext.data.store.api.WebApiConstants

data class CompanyDetailRequest(
    @SerializedName("corp_cd")
    val corprationCode: String = "",
    @SerializedName("cntct_pnt_cd")
    val windowCode: String = "",
    @SerializedName("client_id")
    val clientId: String = WebApiConstants.PARAMETERS.CLIENT_ID,
    @SerializedName("client_secret")
    val clientSecret: String = WebApiConstants.PARAMETERS.toPassable()
) : JsonizeableParameter {
    /**
     * Lets callers pass only the two codes. The client ID and secret are then filled from
     * WebApiConstants.PARAMETERS, the same values the primary constructor uses as defaults.
     */
    constructor(corporationCode: String, windowCode: String) : this(corporationCode, windowCode, WebApiConstants.PARAMETERS.CLIENT_ID, WebApiConstants.PARAMETERS.toPassable())

    override fun toJson(): String {
        return GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            .create()
            .toJson(this)
    }
}
