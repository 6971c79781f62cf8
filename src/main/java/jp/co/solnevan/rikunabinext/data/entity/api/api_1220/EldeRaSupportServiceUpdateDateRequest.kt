/*
 * Request body holding only the access token, turned into JSON through JsonProvider for the
 * support service date update.
 */
package jp.co.solnevan.rikunabinext.data.entity.api.api_1220

import com.google.gson.annotations.SerializedName
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import param.JsonProvider

// 【1220】転職サポートサービス利用日更新API
data class EldeRaSupportServiceUpdateDateRequest(
    // アクセストークン
    @SerializedName("access_token")
    private val accessToken: String
) : JsonProvider {
    override fun toJson(): String {
        // @SerializedName outranks the underscore naming policy, so the private field is still
        // written under the key access_token.
        return GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            .create()
            .toJson(this)
    }
}
