/*
 * Loads the resume's desired-condition data for an access token, by default the stored member's
 * token. The context is used only to look up that default. When the token is null or empty, no
 * request is sent and the step reports OTHER. Otherwise the token is posted as JSON with a
 * generated request ID, and success, cancel and error are mapped onto finish as in the resume-data
 * step.
 */
package jp.co.solnevan.rikunabinext.util.chain.api

import jp.co.solnevan.rikunabinext.data.store.db.appdata.dao.MemberDao

import android.content.Context
import android.text.TextUtils
import jp.co.solnevan.rikunabinext.data.entity.api.api_1025.ResumeHopeCondition
import jp.co.solnevan.rikunabinext.data.store.api.ApiTask
import jp.co.solnevan.rikunabinext.data.store.api.WebApiConstants
import jp.co.solnevan.rikunabinext.data.store.api.WebApiService
import jp.co.solnevan.rikunabinext.data.store.api.`WebApiService$10`
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTask
import jp.co.solnevan.rikunabinext.util.MastersUtil
import org.json.JSONException
import org.json.JSONObject

/**
 * レジュメの希望条件情報を取得
 */
class GetResumeHopeCondition(context: Context, private var accessToken: String? = MemberDao(context).getMember()?.token) : CallApiTask<ResumeHopeCondition>(null) {

    private var apiTask: ApiTask<ResumeHopeCondition>? = null

    override fun cancelRequest() {
        MastersUtil.cancelApiTask(apiTask)
        apiTask = null
    }

    override fun startRequest(doNext: () -> Unit, doFinish: () -> Unit, doError: () -> Unit) {
        // TextUtils.isEmpty rules out both null and an empty string before any task is built.
        if (TextUtils.isEmpty(accessToken)) {
            errorCode = WebApiTask.ErrorCode.OTHER
            error = null
            finish(doNext, doError)
            return
        }

        apiTask = ApiTask(
            WebApiConstants.URLS.RESUME_HOPE_CONDITION_URL,
            try {
                // The token is passed without !! because the check above has already excluded
                // null. A JSONException still leaves a null body.
                JSONObject().apply { put("access_token", accessToken) }.toString()
            } catch (e: JSONException) {
                null
            },
            `WebApiService$10`(),
            "application/json"
        ).apply {
            // The request ID and the content-type header are set on the task before enqueue, so
            // both apply to this request.
            setRequestId(WebApiService.generateRequestId())
            requestBuilder.header("Content-Type", "application/json")
            enqueue(object : ApiTask.ApiTaskCallback<ResumeHopeCondition> {
                override fun onSuccess(response: ResumeHopeCondition) {
                    result = response
                    finish(doNext, doFinish)
                }

                override fun onCancelled() {
                    finish(doNext)
                }

                // The integer error details are ignored, and the chain always receives OTHER with
                // a null error, whatever the failure was.
                override fun onError(arg1: Int, arg2: Int) {
                    errorCode = WebApiTask.ErrorCode.OTHER
                    error = null
                    finish(doNext, doError)
                }
            })
        }
    }
}
