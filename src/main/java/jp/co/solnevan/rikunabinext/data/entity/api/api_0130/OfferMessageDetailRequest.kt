/*
 * Builds the request body for fetching one scout mail's details: the secondary constructor fills
 * the token from the stored member, and toJson serializes both fields to JSON.
 */
package jp.co.solnevan.rikunabinext.data.entity.api.api_0130

import android.content.Context
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName
import jp.co.solnevan.rikunabinext.data.entity.api.JsonizeableParameter
import jp.co.solnevan.rikunabinext.data.store.db.appdata.dao.MemberDao

/**
 * スカウトメール 詳細検索 リクエスト
 */
data class OfferMessageDetailRequest (

        /** アクセストークン */
        @SerializedName("access_token")
        val accessToken: String = "",

        /** メッセージID */
        @SerializedName("msg_id")
        val messageId: String = ""

): JsonizeableParameter {

    constructor(context: Context, messageId: String) :
            this(accessTokenOf(context), messageId)

    override fun toJson(): String {
        return GsonBuilder().apply {
            // The @SerializedName names take precedence over this policy, so the keys stay
            // access_token and msg_id.
            setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
        }.create().toJson(this)
    }
}

/**
 * Returns an empty string when getMember yields null, so the request can still be built without a
 * stored member.
 */
private fun accessTokenOf(context : Context): String {
    return MemberDao(context).getMember()?.token ?: ""
}
