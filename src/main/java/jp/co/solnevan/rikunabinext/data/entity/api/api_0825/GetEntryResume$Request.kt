package jp.co.solnevan.rikunabinext.data.entity.api.api_0825

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import jp.co.solnevan.rikunabinext.data.entity.api.JsonizeableParameter

data class `GetEntryResume$Request` (
    @SerializedName("access_token") val token: String?,
    @SerializedName("msg_id") val messageId: String) : JsonizeableParameter {
    /**
     * Gson writes the SerializedName keys, e.g. {"access_token":"t","msg_id":"m"}, and by default
     * omits a null token.
     */
    override fun toJson(): String = Gson().toJson(this)

    override fun toString(): String = "Request(token=$token, messageId=$messageId)"
}
