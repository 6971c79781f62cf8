/*
 * Sets the visibility of the company-summary tab's bottom spacers, divider and other-job titles,
 * based on whether the other-jobs section and the interested jobs are shown. Event-delegate calls
 * are forwarded to delegate through Kotlin interface delegation. Updates take effect only once
 * tabContentsView is set and both isTabSelected and isLayoutAttached are true. onTabSelected sets
 * the first flag and reruns both updates, while isLayoutAttached has to be set by the caller.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.job.detail

import android.view.View
import android.widget.LinearLayout
import androidx.core.widget.NestedScrollView
import jp.co.solnevan.rikunabinext.R

/**
 * 企業情報タブ(求人詳細画面)のプレゼンター
 */
class JobDetailCompanySummaryPresenter(val delegate: JobDetailCompanySummaryEventDelegate) :
    JobDetailCompanySummaryEventDelegate by delegate {
    val tabApplyButtonPresenter: JobDetailTabApplyButtonPresenter = JobDetailTabApplyButtonPresenter()
    val interestedJobListPresenter: JobDetailInterestedJobListPresenter =
        JobDetailInterestedJobListPresenter()
    lateinit var tabContentsView: NestedScrollView
    var isTabSelected: Boolean = false
    var isLayoutAttached: Boolean = false

    /**
     * 他のお仕事が表示されているか否か
     */
    val isOtherJobVisible: Boolean
        get() {
            // Returns false until tabContentsView is assigned.
            if (::tabContentsView.isInitialized) {
                val otherJob = tabContentsView.findViewById<LinearLayout>(R.id.company_summary_other_job)
                return otherJob.visibility == View.VISIBLE
            }
            return false
        }

    /**
     *  興味あるお仕事が表示されているか否か
     */
    val hasInterestedJobs: Boolean
        get() = interestedJobListPresenter.isLayoutVisible()

    fun onTabSelected() {
        isTabSelected = true
        updateBottomSpaces()
        updateOtherJobTitle()
    }

    /**
     * 他のお仕事タイトルの表示を更新
     */
    fun updateOtherJobTitle() {
        if (!::tabContentsView.isInitialized) return
        if (isTabSelected && isLayoutAttached) {
            // The titles are left untouched while the other-jobs section is not visible.
            if (!isOtherJobVisible) return
            // Exactly one of the two titles becomes visible: the variant with interested jobs when
            // those are shown, otherwise the plain title.
            if (hasInterestedJobs) {
                tabContentsView.findViewById<View>(R.id.company_summary_other_job_title_with_interested_jobs)?.visibility =
                    View.VISIBLE
                tabContentsView.findViewById<View>(R.id.company_summary_other_job_title)?.visibility = View.GONE
            } else {
                tabContentsView.findViewById<View>(R.id.company_summary_other_job_title_with_interested_jobs)?.visibility =
                    View.GONE
                tabContentsView.findViewById<View>(R.id.company_summary_other_job_title)?.visibility = View.VISIBLE
            }
        }
    }

    /**
     * 余白の表示を更新
     */
    fun updateBottomSpaces() {
        if (!::tabContentsView.isInitialized) return
        if (isTabSelected && isLayoutAttached) {
            // 他の求人も興味ある求人もない
            val noCassetteAreaSpace: View =
                tabContentsView.findViewById(R.id.company_summary_no_cassette_area_space)
            // For example, with no other jobs, no interested jobs and the apply button's under
            // view shown, this spacer is VISIBLE while the cassette spacer and the divider are
            // GONE.
            noCassetteAreaSpace.visibility =
                if (!isOtherJobVisible && !hasInterestedJobs && tabApplyButtonPresenter.isUnderViewShown()) View.VISIBLE else View.GONE

            // 他の求人も興味ある求人もいずれか表示されている
            val cassetteAreaSpace: View = tabContentsView.findViewById(R.id.company_summary_cassette_area_space)
            // Visible whenever at least one of the two sections is shown.
            cassetteAreaSpace.visibility =
                if (!isOtherJobVisible && !hasInterestedJobs) View.GONE else View.VISIBLE

            // 他の求人お仕事最下段のdivider
            val cassetteAreaDivider: View = tabContentsView.findViewById(R.id.company_summary_cassette_area_divider)
            // Visible only when both sections are shown, to separate them.
            cassetteAreaDivider.visibility =
                if (isOtherJobVisible && hasInterestedJobs) View.VISIBLE else View.GONE
        }
    }
}
