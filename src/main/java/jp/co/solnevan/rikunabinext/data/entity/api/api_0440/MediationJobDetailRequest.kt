/*
 * Serializes a job-detail request made of a Boolean flag, an access token and a job ID, then
 * appends client credentials that are not fields of the class. Gson first turns the object into a
 * JSON tree, writing Booleans through BooleanSerializer. The private add extension then chains the
 * two credential keys onto that tree before it is rendered as a string.
 */
package jp.co.solnevan.rikunabinext.data.entity.api.api_0440

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.google.gson.annotations.SerializedName

import jp.co.solnevan.rikunabinext.data.entity.api.JsonizeableParameter
import jp.co.solnevan.rikunabinext.data.store.api.WebApiConstants
import jp.co.solnevan.rikunabinext.util.BooleanSerializer

data class MediationJobDetailRequest(
    @SerializedName("pdt_use_f")
    val isUsePdt: Boolean,
    @SerializedName("access_token")
    val accessToken: String?,
    @SerializedName("rqmt_id")
    val jobId: String?
) : JsonizeableParameter {
    // 文字列の値をプロパティとして追加し、自身を返す（null の場合は JsonNull）
    private fun JsonObject.add(key: String, value: String?): JsonObject {
        // Mapping null to JsonNull keeps the key in the output, written as "key": null.
        val element: JsonElement = if (value == null) JsonNull.INSTANCE else JsonPrimitive(value)
        add(key, element)
        return this
    }

    override fun toJson(): String {
        // Both registrations are needed: the non-null isUsePdt is stored as a primitive boolean
        // (Boolean::class.java), while javaObjectType covers a boxed java.lang.Boolean.
        val gson: Gson = GsonBuilder()
            .registerTypeAdapter(Boolean::class.javaObjectType, BooleanSerializer())
            .registerTypeAdapter(Boolean::class.java, BooleanSerializer())
            .create()
        // Serializing nulls is not enabled, so toJsonTree leaves out a null accessToken or jobId
        // entirely.
        val jsonObject: JsonObject = gson.toJsonTree(this).asJsonObject
        // The credential keys are added after the field keys, so they come last in the output.
        return jsonObject.add(
            "client_id",
            WebApiConstants.PARAMETERS.CLIENT_ID
        ).add("client_secret", WebApiConstants.PARAMETERS.toPassable())
            .toString()
    }
}
