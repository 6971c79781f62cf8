/*
 * Loads wish-skill jobs for a home dialog through GetWishSkillJobList and keeps only entries that
 * pass both the validity and support filters. It reports success only when at least one entry
 * remains. The call object is kept so that onFinish and onCancel can cancel it, and the one-to-one
 * entry flag is read from the same response.
 */
package jp.co.solnevan.rikunabinext.domain.usecase.home.dialog

import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity
import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry
import jp.co.solnevan.rikunabinext.data.entity.api.api_0680.WishSkillJobListResponse
import jp.co.solnevan.rikunabinext.presentation.presenter.home.dialog.HomeListDialogUseCase
import jp.co.solnevan.rikunabinext.util.chain.api.GetWishSkillJobList

import unnamed.JobEntryFilter

class WishSkillListDialogUseCase : HomeListDialogUseCase {
    private val jobs: ArrayList<CommonNListJobEntry> = arrayListOf()
    override fun getJobEntries(): ArrayList<CommonNListJobEntry> = jobs

    /**
     * Stays false when the response or its flag is missing; only the success path of show sets it.
     */
    var oneOneEntryEnabled: Boolean = false
        private set

    private var jobListCall: GetWishSkillJobList? = null

    override fun show(activity: CommonFragmentActivity, onSuccess: () -> Unit, onFailure: () -> Unit) {
        // The call is stored before execute so the success lambda can read its result.
        GetWishSkillJobList(activity).also { jobListCall = it }.execute(
            onSuccess = {
                val response = jobListCall?.result
                oneOneEntryEnabled = response?.isEnabledOneOneEntryForm ?: false
                val jobs = response?.jobList ?: listOf()
                jobs
                    .asSequence()
                    .filter(JobEntryFilter.isValid)
                    .filter(JobEntryFilter.isSupported)
                    .toList()
                    .also {
                        jobEntries.addAll(it)
                    }
                when {
                    jobEntries.isNotEmpty() -> onSuccess()
                    else -> onFailure()
                }
            },
            onError = { onFailure() }
        )
    }

    /**
     * Behaves the same as onCancel: the call is cancelled and cleared on either exit.
     */
    override fun onFinish() {
        jobListCall?.cancel()
        jobListCall = null
    }

    override fun onCancel() {
        jobListCall?.cancel()
        jobListCall = null
    }
}
