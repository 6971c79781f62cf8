package jp.co.solnevan.rikunabinext.data.entity.api.api_0162

import android.os.Parcel
import android.os.Parcelable
import app.annotation.Alias
import json.GsonFactory
import jp.co.solnevan.rikunabinext.util.JSONUtil.DetailDate
import param.JsonProvider

/**
 * The draft list is read from the temp_save key. It stays an empty list when nothing is supplied.
 */
class LoadMessageDraftResponse(
    @Alias("temp_save")
    val loadMessageDraftInfoList: ArrayList<LoadMessageDraftInfo> = ArrayList()
) : JsonProvider {
    companion object : GsonFactory()

    override fun toJson(): String = Companion.createGson().i(this)

    class LoadMessageDraftInfo(
        @Alias("before_msg_id")
        val beforeMessageId: String = "",
        @Alias("corp_cd")
        val corporationCode: String = "",
        @Alias("cntct_pnt_cd")
        val windowCode: String = "",
        @Alias("matter_nm")
        var title: String? = "",
        @Alias("txt")
        var message: String? = "",
        @Alias("save_date")
        val saveDate: DetailDate = DetailDate()
    ) : Parcelable {
        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(beforeMessageId)
            out.writeString(corporationCode)
            out.writeString(windowCode)
            out.writeString(title)
            out.writeString(message)
            // The date writes itself into the same parcel after the five strings, so the creator
            // must read it last.
            saveDate.writeToParcel(out, flags)
        }

        companion object {
            /**
             * JvmField exposes CREATOR as a static field, which is where Android looks for the
             * creator when unparcelling.
             */
            @JvmField
            val CREATOR: Parcelable.Creator<LoadMessageDraftInfo> = LoadMessageDraftInfoCreator()
        }
    }
}
