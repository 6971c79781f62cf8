/*
 * Opens the job detail screen for a list entry by picking which detail fragment to build and
 * adding it to the activity. showJobDetail passes the entry to showJobDetailWithOptions with the
 * default flags. That method chooses the mediation fragment when the entry reports isMediation;
 * otherwise it builds a DetailFragment, using a factory that depends on shouldThanked. It then
 * calls addFragment with both flags true.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.job.detail

import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity
import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry
import jp.co.solnevan.rikunabinext.fragment.CommonFragment
import jp.co.solnevan.rikunabinext.fragment.job.detail.DetailFragment
import jp.co.solnevan.rikunabinext.fragment.mediation.detail.MediationJobDetailFragment
import jp.co.solnevan.rikunabinext.util.SPUtil

object JobDetailSwitchPresenter {

    fun showJobDetail(activity: CommonFragmentActivity, jobEntry: CommonNListJobEntry, pageName: String) {
        showJobDetailWithOptions(activity, jobEntry, pageName)
    }

    fun showJobDetailWithOptions(
        myActivity: CommonFragmentActivity,
        item: CommonNListJobEntry,
        pageName: String,
        shouldThanked: Boolean = true,
        returnToApp: Boolean = false,
        shouldCheckApplyState: Boolean = true
    ) {
        val fragment: CommonFragment = when {
            // The mediation check comes first, so a mediation entry gets
            // MediationJobDetailFragment whatever shouldThanked is. A null jobId, companyName or
            // jobName is passed as an empty string.
            SPUtil.PushPermission.run { item.isMediation() } ->
                MediationJobDetailFragment.newInstance(
                    item.jobId.orEmpty(), item.companyName.orEmpty(), item.jobName.orEmpty(), item.applicationWelcomeCategoryCode, item.shortMessage,
                    shouldThanked, returnToApp, shouldCheckApplyState)
            // When shouldThanked is true, returnToApp is dropped; only the else branch passes it
            // on to DetailFragment.
            shouldThanked -> DetailFragment.newInstance(item, pageName, shouldCheckApplyState)
            else -> DetailFragment.newInstanceWithOptions(item, pageName, returnToApp, shouldCheckApplyState)
        }

        myActivity.addFragment(fragment, true, true)
    }

}
