/*
 * Turns a web history query into JSON, writing every Boolean property through BooleanSerializer
 * instead of Gson's plain true/false.
 */
package jp.co.solnevan.rikunabinext.data.entity.api.api_1020

import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName

import jp.co.solnevan.rikunabinext.data.entity.api.JsonizeableParameter
import jp.co.solnevan.rikunabinext.util.BooleanSerializer

data class WebHistoryRequest(
    @SerializedName("access_token")
    val accessToken: String?,
    @SerializedName("get_num")
    val displayCount: String?,
    @SerializedName("get_strt_dt")
    val startDate: String?,
    @SerializedName("mdat_get_f")
    val isRequiredMediationJobs: Boolean
) : JsonizeableParameter {
    /**
     * Gson picks adapters by exact type, so both the boxed and the primitive Boolean are
     * registered. Null properties are left out of the output because nulls are not serialized by
     * default.
     */
    override fun toJson(): String =
        GsonBuilder()
            .registerTypeAdapter(Boolean::class.javaObjectType, BooleanSerializer())
            .registerTypeAdapter(Boolean::class.java, BooleanSerializer())
            .create()
            .toJson(this)
}
