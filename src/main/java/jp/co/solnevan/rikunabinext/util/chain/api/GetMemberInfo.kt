/*
 * Loads member information for an access token, which defaults to the token of the member stored
 * through MemberDao. Because accessToken is a public var, a caller can replace it before
 * startRequest reads it. With no token the step fails at once without a network call. Otherwise
 * the token is posted as a JSON body with a fresh random transaction ID header. The server's error
 * code and Error are passed on to the chain unchanged.
 */
package jp.co.solnevan.rikunabinext.util.chain.api

import jp.co.solnevan.rikunabinext.data.store.db.appdata.dao.MemberDao

import android.content.Context
import android.text.TextUtils
import java.security.SecureRandom
import jp.co.solnevan.rikunabinext.data.entity.api.Error
import jp.co.solnevan.rikunabinext.data.entity.api.api_0030.MemberInfoResponse
import jp.co.solnevan.rikunabinext.data.store.api.WebApiConstants
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTask
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTaskCallback
import jp.co.solnevan.rikunabinext.data.store.api.parser.MemberInfoParser
import jp.co.solnevan.rikunabinext.util.MastersUtil
import org.json.JSONObject

/**
 * 会員情報を取得
 */
class GetMemberInfo(private val context: Context, var accessToken: String? = MemberDao(context).getMember()?.token) : CallApiTask<MemberInfoResponse>(null) {
    private var webApiTask: WebApiTask<MemberInfoResponse>? = null

    override fun cancelRequest() {
        MastersUtil.cancelWebApiTask(webApiTask)
        webApiTask = null
    }

    override fun startRequest(doNext: () -> Unit, doFinish: () -> Unit, doError: () -> Unit) {
        // TextUtils.isEmpty is true for both null and an empty string, so the !! below cannot
        // throw. doError is reached through finish in the same way as for a server error.
        if (TextUtils.isEmpty(accessToken)) {
            errorCode = WebApiTask.ErrorCode.OTHER
            error = null
            finish(doNext, doError)
            return
        }

        webApiTask = WebApiTask(
            WebApiConstants.URLS.MEMBER_INFO_URL,
            MemberInfoParser(),
            JSONObject().put("access_token", accessToken!!).toString(),
            "application/json"
        ).apply {
            // トランザクションID: "RNNand-" + ランダムな英数字16文字
            val random = SecureRandom()
            val sb = StringBuilder(16)
            // nextInt(36) returns 0 to 35, one index per character of the 36-character alphabet of
            // digits and uppercase letters. An ID is RNNand- followed by 16 such characters, 23
            // characters in all.
            for (i in 0 until 16) {
                sb.append("0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ"[random.nextInt(36)])
            }
            val transactionId = "RNNand-" + sb.toString()
            // Headers are added to requestBuilder before execute, so they go out with this
            // request.
            requestBuilder.header("TRANSACTION-ID", transactionId)
            requestBuilder.header("Content-Type", "application/json")
            execute(object : WebApiTaskCallback<MemberInfoResponse> {
                override fun onSuccess(response: MemberInfoResponse) {
                    result = response
                    finish(doNext, doFinish)
                }

                override fun onCancelled() {
                    finish(doNext)
                }

                // Unlike the ApiTask-based steps, this keeps the real error code and the Error, so
                // the chain can inspect them.
                override fun onError(errorCode: WebApiTask.ErrorCode, error: Error?) {
                    this@GetMemberInfo.errorCode = errorCode
                    this@GetMemberInfo.error = error
                    finish(doNext, doError)
                }
            })
        }
    }
}
