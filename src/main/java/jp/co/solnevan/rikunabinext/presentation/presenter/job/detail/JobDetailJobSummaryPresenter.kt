/*
 * Holds the job-summary tab's scroll view with its apply-button and interested-job list
 * presenters, and passes the delegate interface through to delegate. updateBottomSpaceVisibility()
 * shows the filler space only when the interested-job list isn't visible and the apply button's
 * under view is shown. If tabContentsView is still null, it does nothing.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.job.detail

import android.view.View
import androidx.core.widget.NestedScrollView
import jp.co.solnevan.rikunabinext.R

class JobDetailJobSummaryPresenter(val delegate: JobDetailJobSummaryEventDelegate) :
    JobDetailJobSummaryEventDelegate by delegate {

    var tabContentsView: NestedScrollView? = null

    val tabApplyButtonPresenter = JobDetailTabApplyButtonPresenter()

    val interestedJobListPresenter = JobDetailInterestedJobListPresenter()

    fun updateBottomSpaceVisibility() {
        tabContentsView?.let { contentsView ->
            val bottomSpace: View = contentsView.findViewById(R.id.job_summary_no_cassette_area_space)
            bottomSpace.visibility =
                if (interestedJobListPresenter.isLayoutVisible() || !tabApplyButtonPresenter.isUnderViewShown()) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
        }
    }
}
