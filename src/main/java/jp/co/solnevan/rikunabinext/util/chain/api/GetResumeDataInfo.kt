/*
 * Loads resume data information for an access token, by default the stored member's token. With no
 * token it fails without sending a request. Otherwise it posts the token as JSON through ApiTask,
 * tagged with a request ID from WebApiService. Every failure is reported as OTHER with a null
 * Error.
 */
package jp.co.solnevan.rikunabinext.util.chain.api

import jp.co.solnevan.rikunabinext.data.store.db.appdata.dao.MemberDao

import android.content.Context
import android.text.TextUtils
import jp.co.solnevan.rikunabinext.data.entity.api.api_1030.ResumeDataInfo
import jp.co.solnevan.rikunabinext.data.store.api.ApiTask
import jp.co.solnevan.rikunabinext.data.store.api.WebApiConstants
import jp.co.solnevan.rikunabinext.data.store.api.WebApiService
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTask
import jp.co.solnevan.rikunabinext.data.store.api.parser.ResumeDataInfoParser
import jp.co.solnevan.rikunabinext.util.MastersUtil
import org.json.JSONException
import org.json.JSONObject

/**
 * レジュメデータ情報を取得
 */
class GetResumeDataInfo(private val context: Context, private var accessToken: String? = MemberDao(context).getMember()?.token) : CallApiTask<ResumeDataInfo>(null) {
    private var apiTask: ApiTask<ResumeDataInfo>? = null
    override fun cancelRequest() {
        MastersUtil.cancelApiTask(apiTask)
        apiTask = null
    }

    override fun startRequest(doNext: () -> Unit, doFinish: () -> Unit, doError: () -> Unit) {
        // No task is created on this path, so cancelRequest has nothing new to stop.
        if (TextUtils.isEmpty(accessToken)) {
            errorCode = WebApiTask.ErrorCode.OTHER
            error = null
            finish(doNext, doError)
            return
        }

        apiTask = ApiTask(
            WebApiConstants.URLS.RESUME_DATA_INFO_URL,
            try {
                // If building the JSON throws JSONException, the body becomes null, yet the task
                // is still created and enqueued.
                JSONObject().apply {
                    put("access_token", accessToken!!)
                }.toString()
            } catch (e: JSONException) {
                null
            },
            ResumeDataInfoParser(context),
            "application/json"
        ).apply {
            // The request ID and the Content-Type header are applied before enqueue, so they are
            // part of the request that is sent.
            setRequestId(WebApiService.generateRequestId())
            requestBuilder.header("Content-Type", "application/json")
            enqueue(object : ApiTask.ApiTaskCallback<ResumeDataInfo> {
                // The response is declared nullable here, so result may be null even on the
                // success path that leads to doFinish.
                override fun onSuccess(response: ResumeDataInfo?) {
                    result = response
                    finish(doNext, doFinish)
                }

                override fun onCancelled() {
                    finish(doNext)
                }

                // Both integer error details are discarded, so callers cannot tell one kind of
                // failure from another.
                override fun onError(arg1: Int, arg2: Int) {
                    errorCode = WebApiTask.ErrorCode.OTHER
                    error = null
                    finish(doNext, doError)
                }
            })
        }
    }
}
