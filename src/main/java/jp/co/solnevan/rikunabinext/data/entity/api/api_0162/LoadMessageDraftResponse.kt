/*
 * Holds the saved message drafts returned under the temp_save key, and turns the whole response
 * back into JSON through the Gson that GsonFactory supplies. Each draft entry is Parcelable: it
 * writes its five strings and then its save date in a fixed order, and CREATOR must read them back
 * in that same order.
 */
package jp.co.solnevan.rikunabinext.data.entity.api.api_0162

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import app.career.request.GsonFactory
import com.google.gson.Gson
import jp.co.solnevan.rikunabinext.util.JSONUtil.DetailDate
import param.JsonProvider

class LoadMessageDraftResponse(
    @SerializedName("temp_save")
    val loadMessageDraftInfoList: ArrayList<LoadMessageDraftInfo> = ArrayList()
) : JsonProvider {
    companion object {
        /** The underscore-naming Gson that GsonFactory builds. */
        fun createGson(): Gson = GsonFactory.createGson()
    }

    /**
     * A fresh Gson is built on each call, and the SerializedName keys take precedence over any
     * naming policy, so the list is written under temp_save.
     */
    override fun toJson(): String = Companion.createGson().toJson(this)

    class LoadMessageDraftInfo(
        @SerializedName("before_msg_id")
        val beforeMessageId: String = "",
        @SerializedName("corp_cd")
        val corporationCode: String = "",
        @SerializedName("cntct_pnt_cd")
        val windowCode: String = "",
        @SerializedName("matter_nm")
        var title: String? = "",
        @SerializedName("txt")
        var message: String? = "",
        @SerializedName("save_date")
        val saveDate: DetailDate = DetailDate()
    ) : Parcelable {
        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(beforeMessageId)
            out.writeString(corporationCode)
            out.writeString(windowCode)
            out.writeString(title)
            out.writeString(message)
            // The date writes its own fields after the five strings, so it must be read back last.
            saveDate.writeToParcel(out, flags)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<LoadMessageDraftInfo> = LoadMessageDraftInfoCreator()
        }
    }
}
