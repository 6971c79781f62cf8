package jp.co.solnevan.rikunabinext.data.entity.mp.templete

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import app.annotation.b

data class SendMessageInputTemplateDto(
        @b("template_list")
        val contents: List<TemplateDto>
) {
    data class TemplateDto(
            @b("title")
            var title: String = "",
            @b("pre_message")
            var preMessage: String = "",
            @b("input_date")
            var inputDate: Boolean = false,
            @b("post_message")
            var postMessage: String? = null
    ) : Parcelable {

        override fun describeContents() = 0


        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(title)
            out.writeString(preMessage)

            // Parcel has no boolean writer here, so true is written as 1 and false as 0. The
            // reader must decode the value the same way.
            out.writeInt(if (inputDate) 1 else 0)

            out.writeString(postMessage)
        }

        //start parcelable
        companion object {
            @JvmField final val CREATOR: Parcelable.Creator<TemplateDto> = TemplateDtoCreator()
        }
        //end parcelable
    }

    companion object {
        @JvmStatic
        fun fromJson(json: String): SendMessageInputTemplateDto? {
            // Gson returns null when the input holds no JSON value, so callers must handle a null
            // result.
            return Gson().fromJson(json, SendMessageInputTemplateDto::class.java)
        }
    }
}
