/*
 * Presenter for the selection-info tab that forwards event-delegate calls through interface
 * delegation. It owns the apply-button and interested-list sub-presenters, whose state decides
 * whether the bottom spacer is shown.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.job.detail

import android.view.View
import androidx.core.widget.NestedScrollView
import jp.co.solnevan.rikunabinext.R

/**
 * 選考情報タブ(求人詳細画面)のプレゼンター
 */
class JobDetailForApplicationPresenter(val delegate: JobDetailForApplicationEventDelegate) :
    JobDetailForApplicationEventDelegate by delegate {
    lateinit var tabContentsView: NestedScrollView
    val tabApplyButtonPresenter: JobDetailTabApplyButtonPresenter = JobDetailTabApplyButtonPresenter()
    val interestedJobListPresenter: JobDetailInterestedJobListPresenter =
        JobDetailInterestedJobListPresenter()

    /**
     * 余白の表示を更新
     */
    fun updateBottomSpace() {
        if (::tabContentsView.isInitialized) {
            tabContentsView.apply {
                val bottomSpace: View =
                    findViewById(R.id.detail_job_sum_for_application_no_cassette_area_space)
                // This is VISIBLE only when the interested list is hidden and the apply button's
                // under view is shown; any other combination gives GONE. Nothing happens before
                // tabContentsView is assigned.
                bottomSpace.visibility =
                    if (!interestedJobListPresenter.isLayoutVisible() && tabApplyButtonPresenter.isUnderViewShown()) View.VISIBLE else View.GONE
            }
        }
    }
}
