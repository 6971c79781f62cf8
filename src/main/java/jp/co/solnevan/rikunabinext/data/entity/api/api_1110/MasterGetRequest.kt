/*
 * Collects the parameters for the master-data request and turns them into JSON with Gson.
 * client_id and client_secret take their defaults from WebApiConstants, while the five hash-value
 * fields start null and can be set after construction.
 */
package jp.co.solnevan.rikunabinext.data.entity.api.api_1110

import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import jp.co.solnevan.rikunabinext.data.entity.api.JsonizeableParameter
import jp.co.solnevan.rikunabinext.data.store.api.WebApiConstants

/**
 * ・本WebAPIとの通信に使用するパラメータをまとめたデータクラス
 */
data class MasterGetRequest(
        /** 「client_id」パラメータ */
        val clientId: String = WebApiConstants.PARAMETERS.CLIENT_ID,

        /** 「client_secret」パラメータ */
        val clientSecret: String = WebApiConstants.PARAMETERS.toPassable(),

        /** 「large_jb_type_hash_value」パラメータ */
        @JvmField var largeJbTypeHashValue: String? = null,

        /** 「middle_jb_type_hash_value」パラメータ */
        @JvmField var middleJbTypeHashValue: String? = null,

        /** 「small_jb_type_hash_value」パラメータ */
        @JvmField var smallJbTypeHashValue: String? = null,

        /** 「prf_cnd_hash_value」パラメータ */
        @JvmField var prfCndHashValue: String? = null,

        /** 「cty_cd_hash_value」パラメータ */
        @JvmField var ctyCdHashValue: String? = null) : JsonizeableParameter {

    override fun toJson(): String {
        val gsonBuilder = GsonBuilder()
        // The naming policy turns prfCndHashValue into prf_cnd_hash_value; since serializeNulls is
        // not set, Gson leaves every hash field that is still null out of the JSON.
        gsonBuilder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
        return gsonBuilder.create().toJson(this)
    }

}
