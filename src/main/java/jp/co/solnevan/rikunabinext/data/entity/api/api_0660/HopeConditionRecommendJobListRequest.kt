/*
 * Holds the parameters of a WEBAPI0660 request and turns them into a JSON body. Defaults fill in
 * the client id, the client secret from WebApiConstants.PARAMETERS.toPassable() and the test
 * parameter. The Context constructor adds the device id from PusnaRsManager and the stored
 * member's token, which is null when no member exists. Because every primary parameter has a
 * default, a no-argument constructor also exists, and the Parcel wrapper uses it when restoring.
 */
package jp.co.solnevan.rikunabinext.data.entity.api.api_0660

import android.content.Context
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName
import jp.co.solnevan.rikunabinext.data.entity.api.JsonizeableParameter
import jp.co.solnevan.rikunabinext.data.store.api.WebApiConstants
import jp.co.solnevan.rikunabinext.util.BooleanSerializer
import jp.co.solnevan.rikunabinext.data.store.db.appdata.dao.MemberDao
import calvizo.pusna.rs.PusnaRsManager

/**
 * WEBAPI0660にリクエストするために使う
 * @context: コンテキストを受け取り、deviceIdとaccessTokenの取得に使う
 * @clientId: 固定でClinetIdを指定している
 * @clientSecret: クライアントシークレットを指定
 * @deviceId: アプリを識別するためのDeviceIDを指定
 * @accessToken: ログイン済である場合のアクセストークンを指定する。未ログインの場合はセットしない。
 * @abTestParameter: 「b」を指定
 * @isRequiredMediationJobs:　希望条件登録時に、案件投入に必要な希望条件があるかどうかのフラグ
 * @nDisplayRatio:　おすすめ案件を表示する割合
 */
data class HopeConditionRecommendJobListRequest(
    @SerializedName("client_id")
    val clientId : String = WebApiConstants.PARAMETERS.CLIENT_ID,
    @SerializedName("client_secret")
    val clientSecret : String = WebApiConstants.PARAMETERS.toPassable(),
    @SerializedName("device_id")
    val deviceId : String = "",
    @SerializedName("access_token")
    val accessToken : String? = "",
    @SerializedName("ab_test_parameter")
    val abTestParameter : String = "b",
    @SerializedName("mdat_get_f")
    val isRequiredMediationJobs : Boolean? = null ,
    @SerializedName("rqmt_shuffle_f")
    val isRequiredShuffle : Boolean? = null,
    @SerializedName("n_rqmt_display_percent")
    val nDisplayRatio : String? = null,
    @SerializedName("get_upside_number")
    val maxCount : String? = null

):JsonizeableParameter {
    /**
     * Reads deviceId from PusnaRsManager using the application context. accessToken is null when
     * no member is stored, so logged-out requests carry no token. All other fields keep
     * their defaults.
     */
    @JvmOverloads
    constructor(context : Context,
                isRequiredMediationJobs : Boolean? = null,
                isRequiredShuffle : Boolean? = null,
                nDisplayRatio  : String? = null,
                maxCount  : String? = null
                ): this(
        deviceId = PusnaRsManager.getInstance(context).deviceId,
        accessToken = MemberDao(context).getMember()?.token,
        isRequiredMediationJobs = isRequiredMediationJobs,
        isRequiredShuffle = isRequiredShuffle,
        nDisplayRatio = nDisplayRatio,
        maxCount = maxCount
    )

    /**
     * Builds a new Gson on each call and serializes this whole object, keyed by the SerializedName
     * names.
     */
    override fun toJson() : String {
        val gsonBuilder = GsonBuilder()
        // Every field carries @SerializedName, which Gson prefers over this policy, so the policy
        // affects only unannotated fields.
        gsonBuilder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
        // The Boolean? fields are boxed java.lang.Boolean, so registering the object type routes
        // isRequiredMediationJobs and isRequiredShuffle through BooleanSerializer.
        gsonBuilder.registerTypeAdapter(Boolean::class.javaObjectType, BooleanSerializer())
        // Gson leaves out null fields by default, so unset flags, ratios, counts and a null
        // accessToken are absent from the JSON.
        return gsonBuilder.create().toJson(this)

    }
}
