package jp.co.solnevan.rikunabinext.data.entity.api.api_0530

import android.os.Parcel
import android.os.Parcelable
import app.annotation.Alias
import app.jobs2.TorvanoListRequestCreator
import com.google.gson.internal.bind.f_2
import com.google.gson.k_2
import jp.co.solnevan.rikunabinext.util.BooleanSerializer
import param.JsonProvider

/**
 * Unset string fields stay null rather than empty.
 */
data class TorvanoListRequest(
    @Alias("access_token")
    val accessToken: String? = null,
    @Alias("page_no")
    val page: String? = null,
    @Alias("cnsdr_cmpny_disp_num")
    val displayCount: String? = null,
    @Alias("mdat_get_f")
    val isRequiredMediationJobs: Boolean = false,
    @Alias("pdt_use_f")
    val isUsePdt: Boolean = false
) : JsonProvider, Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(accessToken)
        out.writeString(page)
        out.writeString(displayCount)
        // Flags are written as 1 for true and 0 for false. The creator must read two ints after
        // the three strings.
        out.writeInt(if (isRequiredMediationJobs) 1 else 0)
        out.writeInt(if (isUsePdt) 1 else 0)
    }

    override fun toJson(): String {
        // Booleans are written by BooleanSerializer
        val gson = k_2().run {
            // The serializer is registered for the boxed Boolean type.
            b(BooleanSerializer(), Boolean::class.javaObjectType)
            a()
        }
        val writer = f_2()
        gson.j(this@TorvanoListRequest, TorvanoListRequest::class.java, writer)
        return writer.S().a().toString()
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TorvanoListRequest> = TorvanoListRequestCreator()
    }
}
