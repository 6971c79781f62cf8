/*
 * Builds the api-0510 request that adds entries to the "気になる" list: an access token plus a list of
 * TorvanoAdditionEntity items. The secondary constructor fills the token from the logged-in member
 * and uses an empty string when no member is stored. toJson turns the object into the request
 * body. toActivityLogFormat turns the same list into a short log string. Both methods only read
 * the two fields, so they can be called in any order.
 */
package jp.co.solnevan.rikunabinext.data.entity.api.api_0510

import android.content.Context
import android.text.TextUtils
import account.getLoggedInMember
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName
import java.util.ArrayList
import jp.co.solnevan.rikunabinext.data.entity.api.JsonizeableParameter
import jp.co.solnevan.rikunabinext.util.BooleanDeserializer
import jp.co.solnevan.rikunabinext.util.BooleanSerializer
import org.parceler.Parcel

/**
 * api-0510の要求エンティティ<br>
 * 気になるへの追加要求
 *
 */
@Parcel(Parcel.Serialization.BEAN)
data class TorvanoAdditionRequest(

        // アクセストークン
        @SerializedName("access_token")
        val accessToken: String = "",


        // 検討中データ
        @SerializedName("cnsdr_data")
        val consideringData: ArrayList<TorvanoAdditionEntity> = ArrayList()

) : JsonizeableParameter {

    // 保存済みの会員情報からアクセストークンを取得（無ければ空文字）
    constructor(ctx: Context,
                consideringData: ArrayList<TorvanoAdditionEntity>) :
            this(
                    accessToken = ctx.getLoggedInMember()?.token ?: "",
                    consideringData = consideringData
            )

    override fun toJson(): String {
        // A new Gson is built on each call, and boolean values are written through the project's
        // Boolean adapters.
        val gson = GsonBuilder()
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .registerTypeAdapter(Boolean::class.javaObjectType, BooleanSerializer())
                .registerTypeAdapter(Boolean::class.javaPrimitiveType, BooleanSerializer())
                .registerTypeAdapter(Boolean::class.javaPrimitiveType, BooleanDeserializer())
                .create()
        return gson.toJson(this)
    }

    fun toActivityLogFormat(): String {
        val sb = StringBuilder(128)

        val rqmtIds = StringBuilder(128)
        for (data in consideringData) {
            // This takes the entity's third component as its job id.
            val (_, _, rqmtId) = data
            // A comma is added only when an id was already written and this id is non-empty, so
            // empty or null ids leave no stray commas; for ids "A", "", "B" the result is "A,B".
            if (0 < rqmtIds.length && !TextUtils.isEmpty(rqmtId))
                rqmtIds.append(",")
            if (!TextUtils.isEmpty(rqmtId))
                rqmtIds.append(rqmtId)
        }

        // 引数の作成
        if (0 < rqmtIds.length) {
            // With no usable id the method returns an empty string, otherwise for example
            // "rqmt_id=A,B".
            sb.append("rqmt_id=")
            sb.append(rqmtIds.toString())
        }

        return sb.toString()
    }
}
