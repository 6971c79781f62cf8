/*
 * Runs a job search as a chain step through WebApiService.searchJobs. It uses either a
 * caller-built SearchCondition or one made from a mediation flag and a list of job ids. The search
 * result lands in result. The older ApiTask callback reports its error as an integer, which is
 * mapped onto WebApiTask.ErrorCode so that this step fills the same inherited fields as the other
 * steps. updateJobIds replaces the held condition, which is read by the next startRequest.
 */
package jp.co.solnevan.rikunabinext.util.chain.api

import android.content.Context

import jp.co.solnevan.rikunabinext.data.entity.SearchCondition
import jp.co.solnevan.rikunabinext.data.entity.TotalSearchResult
import jp.co.solnevan.rikunabinext.data.store.api.ApiTask
import jp.co.solnevan.rikunabinext.data.store.api.WebApiService
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTask
import jp.co.solnevan.rikunabinext.util.MastersUtil

class GetIdSpecifiedJobs(val context: Context, private var searchCondition: SearchCondition) : CallApiTask<TotalSearchResult>() {

    private var apiTask: ApiTask<TotalSearchResult>? = null

    /**
     * With the defaults, the condition has the mediation flag set to false and an empty job id
     * list.
     */
    constructor(
        context: Context,
        isRequiredMediationJobs: Boolean = false,
        jobIdList: List<String> = mutableListOf()
    ) : this(context, SearchCondition().apply {
        this.isRequiredMediationJobs = isRequiredMediationJobs
        jobIds = jobIdList
    })

    override fun cancelRequest() {
        MastersUtil.cancelApiTask(apiTask)
        apiTask = null
    }

    override fun startRequest(doNext: () -> Unit, doFinish: () -> Unit, doError: () -> Unit) {
        // searchCondition is read at this point, so an updateJobIds call made after the start does
        // not affect the running search.
        apiTask = WebApiService.searchJobs(context, searchCondition, object : ApiTask.ApiTaskCallback<TotalSearchResult> {
            override fun onCancelled() {
                finish(doNext)
            }

            // data may be null here, and it is stored as it comes.
            override fun onSuccess(data: TotalSearchResult?) {
                result = data
                finish(doNext, doFinish)
            }

            // subCode is not used. error is set to null in every branch because this callback
            // carries no Error object.
            override fun onError(errorCode: Int, subCode: Int) {
                // 2000: maintenance, 3000: client side error, anything else: other
                when (errorCode) {
                    2000 -> {
                        this@GetIdSpecifiedJobs.errorCode = WebApiTask.ErrorCode.MAINTENANCE
                        error = null
                    }
                    3000 -> {
                        this@GetIdSpecifiedJobs.errorCode = WebApiTask.ErrorCode.CLIENT
                        error = null
                    }
                    else -> {
                        this@GetIdSpecifiedJobs.errorCode = WebApiTask.ErrorCode.OTHER
                        error = null
                    }
                }
                finish(doNext, doError)
            }
        })
    }

    fun updateJobIds(jobIds: List<String>) {
        // The ids are assigned on the object that copyMyself returns, and that object then
        // replaces the held condition.
        searchCondition = searchCondition.copyMyself().also { cond -> cond.jobIds = jobIds }
    }
}
