/*
 * Builds the api-0520 request that deletes entries from the "気になる" list, holding an access token
 * and the TorvanoDeleteEntity items to remove. Its secondary constructor takes the token from the
 * logged-in member, or an empty string. toJson gives the request body. toActivityLogFormat
 * summarises the entries as corporation and window code pairs plus the job ids.
 */
package jp.co.solnevan.rikunabinext.data.entity.api.api_0520

import android.content.Context
import android.text.TextUtils
import account.getLoggedInMember
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName
import java.util.ArrayList
import java.util.LinkedHashSet
import jp.co.solnevan.rikunabinext.data.entity.api.JsonizeableParameter
import jp.co.solnevan.rikunabinext.util.BooleanDeserializer
import jp.co.solnevan.rikunabinext.util.BooleanSerializer
import org.parceler.Parcel

/**
 * api-0520の要求エンティティ<br>
 * 気になるの削除要求
 *
 */
@Parcel(Parcel.Serialization.BEAN)
data class TorvanoDeleteRequest(

        // アクセストークン
        @SerializedName("access_token")
        val accessToken: String = "",

        // 検討中データ
        @SerializedName("cnsdr_data")
        val consideringData: ArrayList<TorvanoDeleteEntity> = ArrayList()

) : JsonizeableParameter {

    // 保存済みの会員情報からアクセストークンを取得（無ければ空文字）
    constructor(ctx: Context,
                consideringData: ArrayList<TorvanoDeleteEntity>) :
            this(
                    accessToken = ctx.getLoggedInMember()?.token ?: "",
                    consideringData = consideringData
            )

    override fun toJson(): String {
        val gson = GsonBuilder()
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .registerTypeAdapter(Boolean::class.javaObjectType, BooleanSerializer())
                .registerTypeAdapter(Boolean::class.javaPrimitiveType, BooleanDeserializer())
                .create()
        return gson.toJson(this)
    }

    fun toActivityLogFormat(): String {
        val sb = StringBuilder(128)

        // The prefix is always written, so an empty list still yields "corp_cd:cntct_pnt_cd=".
        sb.append("corp_cd:cntct_pnt_cd=")

        val rqmtIds = StringBuilder(128)

        // LinkedHashSet drops repeated code pairs but keeps them in first-seen order.
        val tokens = LinkedHashSet<String>()
        for (data in consideringData) {
            tokens.add("${data.corporationCode}:${data.windowCode}")
            if (0 < rqmtIds.length && !TextUtils.isEmpty(data.jobId))
                rqmtIds.append(",")
            if (!TextUtils.isEmpty(data.jobId))
                rqmtIds.append(data.jobId)
        }

        // 引数の作成
        val length: Int = sb.length
        // Comparing against the length after the prefix puts commas only between tokens; entries
        // (C1,W1,"J1"), (C1,W1,"J2"), (C2,W2,null) give
        // "corp_cd:cntct_pnt_cd=C1:W1,C2:W2&rqmt_id=J1,J2".
        for (token in tokens) {
            if (length < sb.length)
                sb.append(",")
            sb.append(token)
        }
        if (0 < rqmtIds.length) {
            // The rqmt_id part is appended only when at least one non-empty job id exists.
            sb.append("&rqmt_id=")
            sb.append(rqmtIds.toString())
        }

        return sb.toString()
    }
}
