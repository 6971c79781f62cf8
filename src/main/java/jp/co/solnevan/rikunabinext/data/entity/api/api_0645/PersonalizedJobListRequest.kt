/*
 * Holds the access token and recommendation division sent to the personalized job list API, and
 * turns them into JSON through Gson.
 */
package jp.co.solnevan.rikunabinext.data.entity.api.api_0645

import android.content.Context

import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName

import jp.co.solnevan.rikunabinext.data.entity.api.JsonizeableParameter

import jp.co.solnevan.rikunabinext.data.store.db.appdata.dao.MemberDao

/**
 * Because every parameter has a default, a no-argument constructor exists, and the Parcelable read
 * uses it.
 */
data class PersonalizedJobListRequest (
    @SerializedName("access_token")
    val accessToken: String = "",
    @SerializedName("recommend_division")
    val recommendDivision: String = ""
) : JsonizeableParameter {

    override fun toJson(): String {
        val builder = GsonBuilder()
        // @SerializedName on both fields takes precedence over this naming policy, so
        // recommendDivision still becomes recommend_division.
        builder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)

        return builder.create().toJson(this)
    }

    // Takes the stored member's token, or an empty one when there is no member or token.
    constructor(ctx: Context, recommendDivision: String): this(
            MemberDao(ctx).getMember()?.token ?: "",
            recommendDivision
    )

}
