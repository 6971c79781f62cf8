/*
 * Holds message templates that Gson reads from the template_list key. Each TemplateDto has a
 * title, text before the message, a flag for date input and optional text after it. Only
 * TemplateDto is Parcelable, and its CREATOR must read the fields in the order that writeToParcel
 * writes them.
 */
package jp.co.solnevan.rikunabinext.data.entity.mp.templete

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

data class SendMessageInputTemplateDto(
        @SerializedName("template_list")
        val contents: List<TemplateDto>
) {
    data class TemplateDto(
            @SerializedName("title")
            var title: String = "",
            @SerializedName("pre_message")
            var preMessage: String = "",
            @SerializedName("input_date")
            var inputDate: Boolean = false,
            @SerializedName("post_message")
            var postMessage: String? = null
    ) : Parcelable {

        override fun describeContents() = 0


        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(title)
            out.writeString(preMessage)

            // The Boolean is written as an int, 1 or 0, so the reader must treat nonzero as true.
            out.writeInt(if (inputDate) 1 else 0)

            // postMessage is the only nullable field and is written last.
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
            // The return type is nullable because Gson's result is passed straight through.
            return Gson().fromJson(json, SendMessageInputTemplateDto::class.java)
        }
    }
}
