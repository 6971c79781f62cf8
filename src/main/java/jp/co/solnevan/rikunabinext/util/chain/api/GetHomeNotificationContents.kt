/*
 * Loads home notification contents as a chain step without any member token. startRequest builds a
 * list task for HOME_NOTIFICATION_URL with no request object and HomeNotificationParser, enqueues
 * it and keeps it for cancelRequest. On success the parsed HomeNotificationResponse, possibly
 * null, becomes result. Any error becomes OTHER with no Error. Both outcomes go through finish
 * with doNext and the matching callback.
 */
package jp.co.solnevan.rikunabinext.util.chain.api

import jp.co.solnevan.rikunabinext.data.entity.mp.home.HomeNotificationResponse
import jp.co.solnevan.rikunabinext.data.store.api.ApiTask
import jp.co.solnevan.rikunabinext.data.store.api.WebApiConstants
import jp.co.solnevan.rikunabinext.data.store.api.WebApiService
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTask
import jp.co.solnevan.rikunabinext.data.store.mp.parser.HomeNotificationParser
import jp.co.solnevan.rikunabinext.util.MastersUtil

class GetHomeNotificationContents : CallApiTask<HomeNotificationResponse>() {

    private var task: ApiTask<HomeNotificationResponse>? = null

    override fun cancelRequest() {
        MastersUtil.cancelApiTask(task)
        task = null
    }

    override fun startRequest(doNext: () -> Unit, doFinish: () -> Unit, doError: () -> Unit) {
        val callback = object : ApiTask.ApiTaskCallback<HomeNotificationResponse> {
            override fun onSuccess(o: HomeNotificationResponse?) {
                result = o
                finish(doNext, doFinish)
            }

            // code and subCode are ignored, so every failure looks the same to the chain.
            override fun onError(code: Int, subCode: Int) {
                errorCode = WebApiTask.ErrorCode.OTHER
                error = null
                finish(doNext, doError)
            }

            // Cancellation hands finish only doNext, without doFinish or doError.
            override fun onCancelled() = finish(doNext)
        }
        // null is passed where the other steps supply a request object.
        val apiTask = WebApiService.createListTask(WebApiConstants.URLS.HOME_NOTIFICATION_URL, null, HomeNotificationParser())
        apiTask.enqueue(callback)
        task = apiTask
    }
}
