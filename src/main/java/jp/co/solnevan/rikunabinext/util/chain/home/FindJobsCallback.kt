/*
 * Handles the result of a total job search for ReproSubscriptionSelectionTaskChain: a successful
 * response updates the chain's one-one entry flag, appends the jobs that pass the shared filters
 * to the chain's jobList and then calls successCallback, while an error or a null job list calls
 * failureCallback and a cancellation does nothing.
 */
package jp.co.solnevan.rikunabinext.util.chain.home

import android.text.TextUtils

import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry
import jp.co.solnevan.rikunabinext.data.entity.TotalSearchResult
import jp.co.solnevan.rikunabinext.data.entity.api.Error
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTask
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTaskCallback

internal class FindJobsCallback(
        private val chain: ReproSubscriptionSelectionTaskChain,
        private val successCallback: () -> Unit,
        private val failureCallback: () -> Unit) : WebApiTaskCallback<TotalSearchResult> {
    override fun onCancelled() {
        // no operation
    }

    override fun onError(code: WebApiTask.ErrorCode, error: Error?) {
        failureCallback()
    }

    override fun onSuccess(response: TotalSearchResult) {
        ReproSubscriptionSelectionTaskChain.setOneOneEntryEnabled(this.chain,
            response.isEnabledOneOneEntryForm)

        // Keeps a job only if its company name is absent or differs from
        // ATTENTION_0540_COMPANY_NAME, its degree text is not blank, it is not invisible, and its
        // jobId matches no job already in jobList; IDs repeated within this one response are not
        // compared with each other.
        val filtered = response.jobs
                ?.asSequence()
                ?.filter { (it.companyName == null) || (CommonNListJobEntry.ATTENTION_0540_COMPANY_NAME != it.companyName) }
                ?.filter { !CommonNListJobEntry.getEnterpriseDegreeText(it).isNullOrBlank() }
                ?.filter { !CommonNListJobEntry.isInvisibleNewJobList(it) }
                ?.filter { job ->
                    this.chain.jobList.none {
                        TextUtils.equals(job.jobId, it.jobId)
                    }
                }
                ?.toList()

        // A null job list counts as failure, so nothing is appended.
        filtered
                ?: run {
                    Error()
                    failureCallback()
                    return
                }

        if (filtered.isEmpty()) {
            successCallback()
        } else {
            // 取得した求人リストを使用する
            this.chain.jobList.addAll(filtered)
            successCallback()
        }
    }

}
