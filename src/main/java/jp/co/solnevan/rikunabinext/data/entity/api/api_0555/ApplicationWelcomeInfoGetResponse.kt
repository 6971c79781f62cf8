/*
 * Holds the API-0555 response as a nullable list of Data records, each made of nullable strings,
 * and flattens both into an Android Parcel. The outer writeToParcel writes a presence flag, then
 * the item count, then each Data's eight strings in declaration order, and anything reading it
 * back must consume that same sequence. Data also derives isCastApproach from castApprF and names
 * the two scrapAddF values.
 */
package jp.co.solnevan.rikunabinext.data.entity.api.api_0555

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils

/**
 * [API-0555]応募お祝い情報取得レスポンス電文
 */
class ApplicationWelcomeInfoGetResponse(
        @JvmField var appWlcmData: List<ApplicationWelcomeInfoGetResponse.Data>? = null
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        if (appWlcmData == null) {
            out.writeInt(0) // null であることを示すフラグ
        } else {
            out.writeInt(1) // null でないことを示すフラグ
            // Writing the size first tells a reader how many Data entries follow; an empty list
            // gives flag 1, size 0 and no entries, which stays distinct from the null case.
            out.writeInt(appWlcmData!!.size)
            // Entries are written inline with no class name in front, so the reader has to rebuild
            // each Data directly rather than through readParcelable.
            appWlcmData!!.forEach { it.writeToParcel(out, flags) }
        }
    }

    // 応募お祝い情報1件分のデータ
    class Data(
            @JvmField var corpCd: String? = null,
            @JvmField var cntctPntCd: String? = null,
            @JvmField var rqmtId: String? = null,
            @JvmField var appWlcmSndDt: String? = null,
            @JvmField var scrapAddF: String? = null,
            @JvmField var appWlcmCtgryCd: String? = null,
            @JvmField var shrtMsg: String? = null,
            @JvmField var castApprF: String? = null
    ) : Parcelable {

        /**
         * castApprF が "1" であるか
         */
        val isCastApproach: Boolean
            get() = TextUtils.equals(castApprF, "1")

        companion object {
            /**
             * スクラップ追加フラグ (0: 未追加, 1: 追加済み)
             */
            const val SCRAP_ADD_FLG_UN_ADDED = "0"
            const val SCRAP_ADD_FLG_ADDED = "1"

            @JvmField
            val CREATOR: Parcelable.Creator<ApplicationWelcomeInfoGetResponse.Data> =
                    WelcomeInfoDataCreator()
        }

        override fun describeContents() = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(corpCd)
            out.writeString(cntctPntCd)
            out.writeString(rqmtId)
            out.writeString(appWlcmSndDt)
            out.writeString(scrapAddF)
            out.writeString(appWlcmCtgryCd)
            out.writeString(shrtMsg)
            out.writeString(castApprF)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ApplicationWelcomeInfoGetResponse> =
                ApplicationWelcomeInfoGetResponseCreator()
    }
}
