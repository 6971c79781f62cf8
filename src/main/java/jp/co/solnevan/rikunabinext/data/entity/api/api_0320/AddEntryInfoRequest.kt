/*
 * Request body for adding entry info, turned into JSON with Gson by toJson. Each field's
 * @SerializedName overrides the underscore naming policy, so the keys stay rqmtId, naviId and __f.
 * Fields that are not given default to empty strings.
 */
package jp.co.solnevan.rikunabinext.data.entity.api.api_0320

import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName

import jp.co.solnevan.rikunabinext.data.entity.api.JsonizeableParameter

/**
 * エントリー情報登録 - リクエスト
 *
 * @property rqmtId   求人ID
 * @property naviId   誘導ID
 * @property secureToken   セキュアトークン
 */
data class AddEntryInfoRequest(
        @SerializedName("rqmtId")
        val rqmtId: String? = "",
        @SerializedName("naviId")
        val naviId: String? = "",
        @SerializedName("__f")
        val secureToken: String? = ""
) : JsonizeableParameter {

    override fun toJson(): String {
        // A new builder is created on each call, so no Gson instance is shared between calls.
        val builder = GsonBuilder()
        builder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
        return builder.create().toJson(this)
    }
}
