/*
 * Request parameters for fetching a job's details, serialized to JSON by toJson. The secondary
 * constructor lets callers give only the job id plus an optional token, message id and last access
 * time. It fills the client id and client secret from WebApiConstants.PARAMETERS. Keys come from
 * @SerializedName, so jobId is sent as rqmt_id and lastAccessTime as before_get_date.
 */
package jp.co.solnevan.rikunabinext.data.entity.api.api_0410

import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName

import java.util.Date

import jp.co.solnevan.rikunabinext.data.entity.api.JsonizeableParameter
import jp.co.solnevan.rikunabinext.data.store.api.WebApiConstants

/**
 * 求人詳細取得 - リクエスト
 *
 * @property clientId         クライアントID
 * @property clientSecret     クライアントシークレット
 * @property jobId            求人ID
 * @property accessToken      アクセストークン
 * @property messageId        メッセージID
 * @property lastAccessTime   前回の詳細取得日時
 */
data class JobDetailRequest constructor(

        @SerializedName("client_id")
        val clientId: String = WebApiConstants.PARAMETERS.CLIENT_ID,

        @SerializedName("client_secret")
        val clientSecret: String = WebApiConstants.PARAMETERS.toPassable(),

        @SerializedName("rqmt_id")
        var jobId: String,

        @SerializedName("access_token")
        var accessToken: String? = null,

        @SerializedName("msg_id")
        var messageId: String? = null,

        @SerializedName("before_get_date")
        var lastAccessTime: Date? = null

) : JsonizeableParameter {

    /**
     * 既定のクライアントID・クライアントシークレットでリクエストを生成します。
     */
    constructor(
            jobId: String,
            accessToken: String? = null,
            messageId: String? = null,
            lastAccessTime: Date? = null
    ) : this(
            WebApiConstants.PARAMETERS.CLIENT_ID,
            WebApiConstants.PARAMETERS.toPassable(),
            jobId,
            accessToken,
            messageId,
            lastAccessTime
    )

    override fun toJson(): String {
        val builder = GsonBuilder()
        // Dates are written with this pattern, year/month/day followed by 24-hour time, so
        // lastAccessTime goes out as a formatted string. Null fields such as an absent access
        // token are left out of the JSON because Gson skips nulls by default.
        builder.setDateFormat("yyyy/MM/dd HH:mm:ss")
        return builder.create().toJson(this)
    }
}
