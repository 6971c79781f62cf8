/*
 * Builds the JSON body for a job list request: the Context constructor reads the stored member
 * through MemberDao for its token, and toJson writes that token together with a fixed fetch count.
 */
package jp.co.solnevan.rikunabinext.data.entity.api.api_0690

import android.content.Context
import jp.co.solnevan.rikunabinext.data.store.db.appdata.dao.MemberDao
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName
import jp.co.solnevan.rikunabinext.data.entity.api.JsonizeableParameter
import org.parceler.Parcel

/**
 * Equality, hashCode and copy cover only accessToken, because getNum is declared in the class body
 * rather than in the primary constructor.
 */
@Parcel(Parcel.Serialization.BEAN)
data class ImmediatelyApplyJobListRequest(
    // 認証トークン (*)
    @SerializedName("access_token") val accessToken: String = ""
) : JsonizeableParameter {

    // 会員情報のトークンを使用する（未ログイン時は空文字）
    constructor(context: Context) : this(MemberDao(context).getMember()?.token ?: "")

    // 取得件数 (*) 30固定
    @SerializedName("get_num") val getNum = GET_NUM_COUNT

    override fun toJson(): String {
        val gsonBuilder = GsonBuilder().apply {
            // フィールド名をスネークケースに変換
            setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
        }
        return gsonBuilder.create().toJson(this)
    }

    /**
     * The count is a String constant, so it is sent quoted, as "30" rather than 30.
     */
    companion object {
        // 取得件数初期値
        const val GET_NUM_COUNT = "30"
    }
}
