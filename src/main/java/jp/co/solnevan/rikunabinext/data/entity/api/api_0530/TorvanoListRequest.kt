/*
 * Describes a paged list request with an access token, a page number, a display count and two
 * flags, and can be parcelled or turned into JSON. Its toJson sends every Boolean through
 * BooleanSerializer in place of Gson's default true/false output.
 */
package jp.co.solnevan.rikunabinext.data.entity.api.api_0530

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import app.jobs2.TorvanoListRequestCreator
import com.google.gson.GsonBuilder
import jp.co.solnevan.rikunabinext.util.BooleanSerializer
import param.JsonProvider

data class TorvanoListRequest(
    @SerializedName("access_token")
    val accessToken: String? = null,
    @SerializedName("page_no")
    val page: String? = null,
    @SerializedName("cnsdr_cmpny_disp_num")
    val displayCount: String? = null,
    @SerializedName("mdat_get_f")
    val isRequiredMediationJobs: Boolean = false,
    @SerializedName("pdt_use_f")
    val isUsePdt: Boolean = false
) : JsonProvider, Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(accessToken)
        out.writeString(page)
        out.writeString(displayCount)
        // Flags go into the parcel as integers, so true becomes 1 and false becomes 0.
        out.writeInt(if (isRequiredMediationJobs) 1 else 0)
        out.writeInt(if (isUsePdt) 1 else 0)
    }

    override fun toJson(): String {
        // Booleans are written by BooleanSerializer
        val gson = GsonBuilder()
            // The serializer is registered for both the boxed and the primitive Boolean type.
            .registerTypeAdapter(Boolean::class.javaObjectType, BooleanSerializer())
            .registerTypeAdapter(Boolean::class.java, BooleanSerializer())
            .create()
        // Because serializeNulls is not enabled, any null string field, such as an unset page, is
        // left out of the resulting object entirely.
        return gson.toJsonTree(this@TorvanoListRequest, TorvanoListRequest::class.java).asJsonObject.toString()
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TorvanoListRequest> = TorvanoListRequestCreator()
    }
}
