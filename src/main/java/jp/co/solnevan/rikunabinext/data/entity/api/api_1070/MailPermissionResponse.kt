package jp.co.solnevan.rikunabinext.data.entity.api.api_1070

import com.google.gson.annotations.SerializedName

// 【1070】メール受信許可状態取得API
data class MailPermissionResponse(
    // 	推薦メール許可フラグ
    @SerializedName(value = "rcmnd_mail_f")
    val recommendMailFlag: String
)
