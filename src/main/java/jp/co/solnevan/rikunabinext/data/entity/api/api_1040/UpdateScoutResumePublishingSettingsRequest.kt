/*
 * Carries an access token and two resume-publishing flags for API-1040, turns them into JSON
 * through the JsonProvider toJson method, and can be written to an Android Parcel. Callers holding
 * a Context can use the secondary constructor, which supplies the token from MemberRepository and
 * needs only the two flags.
 */
package jp.co.solnevan.rikunabinext.data.entity.api.api_1040

import android.content.Context
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder

import com.google.gson.annotations.SerializedName
import app.parcel.UpdateScoutResumeRequestCreator
import member.storage.MemberRepository
import param.JsonProvider

/**
 * [API-1040] 経歴公開設定更新 リクエスト電文
 */
data class UpdateScoutResumePublishingSettingsRequest(
    /** アクセストークン */
    @SerializedName(Keys.ACCESS_TOKEN) val accessToken: String = "",
    /** 経歴公開設定フラグ (po)  */
    @SerializedName(Keys.PO_PUBLIC_STATS_FLAG) val poPublicStatsFlg: String = "",
    /** 経歴公開設定フラグ (oo)  */
    @SerializedName(Keys.OO_PUBLIC_STATS_FLAG) val ooPublicStatsFlg: String = ""
) : JsonProvider, Parcelable {

    private object Keys {
        /** アクセストークン 固定：access_token  */
        const val ACCESS_TOKEN = "access_token"

        /** 経歴公開設定フラグ (po) 固定：po_pblc_sts_f  */
        const val PO_PUBLIC_STATS_FLAG = "po_pblc_sts_f"

        /** 経歴公開設定フラグ (oo) 固定：oo_pblc_sts_f  */
        const val OO_PUBLIC_STATS_FLAG = "oo_pblc_sts_f"
    }

    override fun toJson(): String {
        // The naming policy only affects fields without @SerializedName, and every field here has
        // one, so the JSON keys come from Keys; empty-string values are still written because they
        // are not null. A new Gson is built on every call.
        return GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            .create().toJson(this)
    }

    override fun describeContents(): Int  = 0

    /**
     * The order token, po flag, oo flag is the parcel layout that whatever reads it back must
     * follow.
     */
    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(accessToken)
        writeString(poPublicStatsFlg)
        writeString(ooPublicStatsFlg)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<UpdateScoutResumePublishingSettingsRequest> =
            UpdateScoutResumeRequestCreator()
    }

    // アクセストークンは保存済みの会員情報から取得し、無い場合は空文字列とする
    constructor(
        context: Context,
        poPublicStatsFlg: String,
        ooPublicStatsFlg: String
    ) : this(
        accessToken = MemberRepository(context).getMember()?.token ?: "",
        poPublicStatsFlg = poPublicStatsFlg,
        ooPublicStatsFlg = ooPublicStatsFlg
    )
}
