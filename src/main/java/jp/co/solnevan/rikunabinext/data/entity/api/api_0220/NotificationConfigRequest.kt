/*
 * Carries the client id, client secret, device id and access token for a notification settings
 * call, and can be turned into JSON or passed between components as a Parcelable. The Context
 * constructor takes the device id from the PusnaRsManager instance and the token from the
 * logged-in member. The primary constructor lets each value be given directly.
 */
package jp.co.solnevan.rikunabinext.data.entity.api.api_0220

import account.getLoggedInMember
import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import api.errors.NotificationConfigRequestCreator
import com.google.gson.annotations.SerializedName
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import jp.co.solnevan.rikunabinext.data.store.api.ApiUrlWhitelist
import param.JsonProvider
import calvizo.pusna.rs.PusnaRsManager

data class NotificationConfigRequest(
    @SerializedName("client_id")
    val clientId: String = "CLIENT_ID_PLACEHOLDER",
    @SerializedName("client_secret")
    val clientSecret: String = ApiUrlWhitelist.decodeSecret(),
    @SerializedName("device_id")
    val deviceId: String = "",
    @SerializedName("access_token")
    val accessToken: String = ""
) : JsonProvider, Parcelable {
    constructor(ctx: Context) : this(
        clientId = "CLIENT_ID_PLACEHOLDER",
        clientSecret = ApiUrlWhitelist.decodeSecret(),
        deviceId = PusnaRsManager.getInstance(ctx).deviceId,
        accessToken = ctx.getLoggedInMember()?.token.orEmpty()
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(clientId)
        out.writeString(clientSecret)
        out.writeString(deviceId)
        out.writeString(accessToken)
    }

    /**
     * A new Gson is built on each call, and the SerializedName annotations override the underscore
     * policy, so the keys always match the annotations.
     */
    override fun toJson(): String = GsonBuilder()
        .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
        .create()
        .toJson(this@NotificationConfigRequest)

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NotificationConfigRequest> = NotificationConfigRequestCreator()
    }
}
