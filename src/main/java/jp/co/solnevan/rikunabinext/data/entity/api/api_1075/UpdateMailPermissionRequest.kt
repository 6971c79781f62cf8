/*
 * Request body for the mail permission update, turned into JSON through JsonProvider.
 */
package jp.co.solnevan.rikunabinext.data.entity.api.api_1075

import com.google.gson.annotations.SerializedName
import com.google.gson.GsonBuilder
import param.JsonProvider

// 【1075】メール受信許可状態更新API
data class UpdateMailPermissionRequest(
    // 	アクセストークン
    @SerializedName("access_token")
    val accessToken: String,
    // 	推薦メール許可フラグ
    @SerializedName("rcmnd_mail_f")
    val recommendMailFlag: String
): JsonProvider {
    override fun toJson(): String {
        // Default Gson writes the @SerializedName keys, giving
        // {"access_token":...,"rcmnd_mail_f":...}.
        return GsonBuilder()
            .create()
            .toJson(this)
    }
}
