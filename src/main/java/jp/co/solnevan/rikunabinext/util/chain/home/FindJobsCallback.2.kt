package jp.co.solnevan.rikunabinext.util.chain.home

import android.text.TextUtils
import jp.co.solnevan.rikunabinext.data.entity.TotalSearchResult
import jp.co.solnevan.rikunabinext.data.entity.api.Error as ApiError
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTask
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTaskCallback
import unnamed.FindJobFilter

/**
 * Handles job search results with the same filter, dedup and callback rules as the recommendations
 * fetch. An empty filtered list still calls successCallback.
 */
class FindJobsCallback(
        val chain: SubscriptionSelectionTaskChain,
        val successCallback: () -> Unit,
        val failureCallback: () -> Unit) : WebApiTaskCallback<TotalSearchResult> {

    override fun onSuccess(resultObject: TotalSearchResult?) {
        val result = resultObject as TotalSearchResult
        // Overwrites the chain's flag, so the last response decides the form type.
        chain.isOneOneEntryForm = result.isEnabledOneOneEntryForm

        val entries = result.jobs?.asSequence()
            ?.filter(FindJobFilter.FIRST)
            ?.filter(FindJobFilter.SECOND)
            ?.filter(FindJobFilter.THIRD)
            ?.filter { j -> !chain.jobEntries.any { TextUtils.equals(j.jobId, it.jobId) } }
            ?.toList()

        if (entries == null) {
            ApiError()
            failureCallback.invoke()
        } else if (entries.isEmpty()) {
            successCallback.invoke()
        } else {
            chain.jobEntries.addAll(entries)
            successCallback.invoke()
        }
    }

    /**
     * Cancellation calls neither callback.
     */
    override fun onCancelled() {
        // キャンセル時は何もしない
    }

    override fun onError(errorCode: WebApiTask.ErrorCode, error: ApiError?) {
        failureCallback.invoke()
    }
}
