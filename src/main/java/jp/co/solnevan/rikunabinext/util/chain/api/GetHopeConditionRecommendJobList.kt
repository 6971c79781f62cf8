/*
 * Runs one job-list web API call as a chain step. startRequest builds a request from the
 * constructor arguments and hands it to WebApiRepository. It keeps the returned task so that
 * cancelRequest can stop it. The callback writes the response into result, or the error code and
 * error into the inherited fields, before calling finish. finish gets doNext plus doFinish on
 * success, doNext plus doError on error, and doNext alone on cancel.
 */
package jp.co.solnevan.rikunabinext.util.chain.api

import android.content.Context

import jp.co.solnevan.rikunabinext.data.entity.api.Error
import jp.co.solnevan.rikunabinext.data.entity.api.api_0660.HopeConditionRecommendJobListRequest
import jp.co.solnevan.rikunabinext.data.entity.api.api_0660.HopeConditionRecommendJobListResponse
import jp.co.solnevan.rikunabinext.data.repository.api.WebApiRepository
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTask
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTaskCallback
import jp.co.solnevan.rikunabinext.util.MastersUtil

class GetHopeConditionRecommendJobList(
    val context: Context,
    val isSelectedHope: Boolean?,
    val isRecommended: Boolean?,
    val offset: Int?,
    val limit: Int?
) : CallApiTask<HopeConditionRecommendJobListResponse>() {

    /**
     * This stays null before the first startRequest and after each cancelRequest, and holds the
     * running task in between.
     */
    private var apiTask: WebApiTask<HopeConditionRecommendJobListResponse>? = null

    override fun cancelRequest() {
        MastersUtil.cancelWebApiTask(apiTask)
        // Dropping the reference after cancelling means the step no longer holds a task it has
        // stopped.
        apiTask = null
    }

    override fun startRequest(doNext: () -> Unit, doFinish: () -> Unit, doError: () -> Unit) {
        // offset and limit are sent as strings, so offset 20 becomes "20", while a null Int stays
        // null rather than becoming text.
        val request = HopeConditionRecommendJobListRequest(
            context,
            isSelectedHope,
            isRecommended,
            offset?.toString(),
            limit?.toString()
        )
        // The task is stored only once the repository call returns, so cancelRequest can reach it.
        apiTask = WebApiRepository.getHopeConditionRecommendJobList(request, object : WebApiTaskCallback<HopeConditionRecommendJobListResponse> {
            override fun onCancelled() {
                finish(doNext)
            }

            override fun onSuccess(response: HopeConditionRecommendJobListResponse) {
                result = response
                finish(doNext, doFinish)
            }

            override fun onError(errorCode: WebApiTask.ErrorCode, error: Error?) {
                this@GetHopeConditionRecommendJobList.errorCode = errorCode
                this@GetHopeConditionRecommendJobList.error = error
                finish(doNext, doError)
            }
        })
    }
}
