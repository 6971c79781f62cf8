/*
 * Carries the access token for a web API call and serialises it with Gson, which writes
 * accessToken as access_token and omits it while it is null, giving "{}".
 */
package jp.co.solnevan.rikunabinext.data.entity.api.api_1210

import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import jp.co.solnevan.rikunabinext.data.entity.api.JsonizeableParameter

/**
 * ・本WebAPIとの通信に使用するパラメータをまとめたクラス
 */
class EldeRaSupportServiceRequest : JsonizeableParameter {

    /** 「access_token」パラメータ */
    @JvmField
    var accessToken: String? = null

    override fun toJson(): String {
        val gsonBuilder = GsonBuilder()
        gsonBuilder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
        return gsonBuilder.create().toJson(this)
    }

}
