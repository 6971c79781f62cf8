/*
 * Holds the parameters for one request: client credentials, an access token and three identifying
 * codes, which toJson turns into JSON.
 */
package jp.co.solnevan.rikunabinext.data.entity.api.api_0580

import android.content.Context

import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName

import jp.co.solnevan.rikunabinext.data.entity.api.JsonizeableParameter
import jp.co.solnevan.rikunabinext.data.store.api.WebApiConstants
import jp.co.solnevan.rikunabinext.data.store.db.appdata.dao.MemberDao

/**
 * Every parameter defaults to an empty string, so a no-argument constructor exists, and the
 * Parcelable read path relies on it. Unset values are sent as empty strings rather than dropped.
 */
data class JudgeSpeedApproachRequest (
        @SerializedName("client_id")
        val clientId: String = "",

        @SerializedName("client_secret")
        val clientSecret: String = "",

        @SerializedName("access_token")
        val accessToken: String = "",

        @SerializedName("rqmt_id")
        val rqmtId: String = "",

        @SerializedName("corp_cd")
        val corpCd: String = "",

        @SerializedName("cntct_pnt_cd")
        val cntctPntCd: String = ""

) : JsonizeableParameter {

    // Fills in the app's client credentials and the stored member's access token
    constructor(
            context: Context,
            rqmtId: String,
            corpCd: String,
            cntctPntCd: String
    ) : this(
            WebApiConstants.PARAMETERS.CLIENT_ID,
            WebApiConstants.PARAMETERS.toPassable(),
            MemberDao(context).member?.token.orEmpty(),
            rqmtId,
            corpCd,
            cntctPntCd
    )

    override fun toJson(): String = GsonBuilder().apply { setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES) }.create().toJson(this)
}
