/*
 * Fetches an access token as a chain step. startRequest builds a parameter task for
 * ACCESS_TOKEN_URL from the TokenRequest, parsed by TokenResultParser, and enqueues it. The
 * callback writes the parsed TokenResult, possibly null, into result on success, or sets OTHER
 * with a null error on failure. It then hands doNext and the matching callback to finish. The
 * enqueued task is kept so cancelRequest can cancel it and clear the reference.
 */
package jp.co.solnevan.rikunabinext.util.chain.api

import android.content.Context
import jp.co.solnevan.rikunabinext.data.entity.api.api_0020.TokenRequest
import jp.co.solnevan.rikunabinext.data.entity.api.api_0020.TokenResult
import jp.co.solnevan.rikunabinext.data.store.api.ApiTask
import jp.co.solnevan.rikunabinext.data.store.api.WebApiConstants
import jp.co.solnevan.rikunabinext.data.store.api.WebApiService
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTask
import jp.co.solnevan.rikunabinext.data.store.api.parser.TokenResultParser
import jp.co.solnevan.rikunabinext.util.MastersUtil

class GetAccessToken(private val context: Context, private val request: TokenRequest)
    : CallApiTask<TokenResult>() {

    private var task: ApiTask<TokenResult>? = null

    override fun cancelRequest() {
        MastersUtil.cancelApiTask(task)
        task = null
    }

    override fun startRequest(doNext: () -> Unit, doFinish: () -> Unit, doError: () -> Unit) {
        val callback = object : ApiTask.ApiTaskCallback<TokenResult> {
            override fun onSuccess(o: TokenResult?) {
                result = o
                finish(doNext, doFinish)
            }

            // code and subCode are not kept, so callers cannot tell one kind of token failure from
            // another.
            override fun onError(code: Int, subCode: Int) {
                errorCode = WebApiTask.ErrorCode.OTHER
                error = null
                finish(doNext, doError)
            }

            override fun onCancelled() = finish(doNext)
        }
        // context is used only here, to build the parser.
        val apiTask = WebApiService.createParamTask(WebApiConstants.URLS.ACCESS_TOKEN_URL, request, TokenResultParser(context))
        apiTask.enqueue(callback)
        task = apiTask
    }
}
