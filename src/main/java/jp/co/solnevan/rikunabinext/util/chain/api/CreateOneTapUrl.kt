/*
 * Wraps a call that creates a one-tap entry URL as a chain step. startRequest builds an ApiTask
 * for CREATE_ONE_TAP_ENTRY_URL with `WebApiService$30` and the default config. It then adds the
 * token, device, requirement and optional message headers plus any WebView cookie, and enqueues
 * the task. The callback stores the response in result, or sets errorCode OTHER with a null error,
 * and passes doNext with doFinish or doError to finish. The enqueued task is kept in task so
 * cancelRequest can cancel it and drop the reference.
 */
package jp.co.solnevan.rikunabinext.util.chain.api

import android.text.TextUtils
import android.webkit.CookieManager
import jp.co.solnevan.rikunabinext.data.entity.api.api_b130.OneTapEntryUrlCreateRequest
import jp.co.solnevan.rikunabinext.data.entity.api.api_b130.OneTapEntryUrlCreateResponse
import jp.co.solnevan.rikunabinext.data.store.api.ApiTask
import jp.co.solnevan.rikunabinext.data.store.api.WebApiConstants
import jp.co.solnevan.rikunabinext.data.store.api.WebApiService
import jp.co.solnevan.rikunabinext.data.store.api.`WebApiService$30`
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTask
import jp.co.solnevan.rikunabinext.util.MastersUtil

class CreateOneTapUrl(private val request: OneTapEntryUrlCreateRequest)
    : CallApiTask<OneTapEntryUrlCreateResponse>() {

    /**
     * Set only after enqueue in startRequest; it is null before start and after cancelRequest.
     */
    private var task: ApiTask<OneTapEntryUrlCreateResponse>? = null

    override fun cancelRequest() {
        MastersUtil.cancelApiTask(task)
        task = null
    }

    override fun startRequest(doNext: () -> Unit, doFinish: () -> Unit, doError: () -> Unit) {
        val callback = object : ApiTask.ApiTaskCallback<OneTapEntryUrlCreateResponse> {
            override fun onSuccess(o: OneTapEntryUrlCreateResponse?) {
                result = o
                finish(doNext, doFinish)
            }

            override fun onError(code: Int, subCode: Int) {
                // The HTTP code and subCode are dropped, so every failure reaches the chain as
                // OTHER with no Error body.
                errorCode = WebApiTask.ErrorCode.OTHER
                error = null
                finish(doNext, doError)
            }

            override fun onCancelled() = finish(doNext)
        }
        val apiTask = ApiTask<OneTapEntryUrlCreateResponse>(WebApiConstants.URLS.CREATE_ONE_TAP_ENTRY_URL,
                `WebApiService$30`())
        apiTask.applyConfig(WebApiService.defaultConfig())
        apiTask.requestBuilder.header("Content-Type", "application/json")
        apiTask.requestBuilder.addHeader("access_token", request.accessToken)
        apiTask.requestBuilder.addHeader("device_id", request.deviceId)
        apiTask.requestBuilder.addHeader("rqmt_id", request.rqmtId)
        // msg_id is optional: TextUtils.isEmpty treats null and "" alike, so the header is sent
        // only for a non-empty msgId.
        if (!TextUtils.isEmpty(request.msgId)) {
            apiTask.requestBuilder.addHeader("msg_id", request.msgId)
        }
        // Forward the WebView session cookie, if any
        val cookie = CookieManager.getInstance().getCookie(WebApiConstants.URLS.COOKIE_URL)
        // getCookie returns null when no cookie is stored for COOKIE_URL, so this check skips
        // setCookie for both null and empty values.
        if (!TextUtils.isEmpty(cookie)) {
            apiTask.setCookie(cookie)
        }
        apiTask.enqueue(callback)
        // task is assigned after enqueue, so a cancelRequest that runs before this line finds null
        // and cancels nothing.
        task = apiTask
    }
}
