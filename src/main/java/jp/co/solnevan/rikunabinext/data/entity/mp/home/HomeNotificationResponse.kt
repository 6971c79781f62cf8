/*
 * Holds a list of notification entries parsed from JSON. Parcelling writes the list size and then
 * each Info's four strings through Info.writeToParcel. Both CREATOR objects must read the values
 * back in exactly this order.
 */
package jp.co.solnevan.rikunabinext.data.entity.mp.home

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class HomeNotificationResponse(
        val infoList: List<Info> = listOf()
) : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        // The count is written before the entries, so the reader knows how many Info records to
        // rebuild.
        out.writeInt(infoList.size)
        infoList.forEach {
            it.writeToParcel(out, flags)
        }
    }

    data class Info(
            @SerializedName("title")
            val title: String? = null,
            @SerializedName("url")
            val url: String? = null,
            @SerializedName("startDate")
            val startDate: String? = null,
            @SerializedName("id")
            val id: String? = null
    ) : Parcelable {

        override fun describeContents() = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            // All four fields may be null. Each is written as a nullable string in the order
            // title, url, startDate, id.
            out.writeString(title)
            out.writeString(url)
            out.writeString(startDate)
            out.writeString(id)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Info> = HomeNotificationInfoCreator()
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HomeNotificationResponse> = HomeNotificationResponseCreator()
    }
}
