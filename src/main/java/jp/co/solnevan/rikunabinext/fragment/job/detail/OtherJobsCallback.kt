/*
 * Builds the "other jobs" list from a search result. Cancel and error both hide the container and
 * the company summary, and clear searchTask. On success every job gets a ViewedNItemHolder with
 * its viewed flag and click listeners, added to the list view and to viewedItemHolders. For
 * logged-in members, a favourite-ID load then refreshes the list's favourite marks.
 */
package jp.co.solnevan.rikunabinext.fragment.job.detail

import android.view.View
import android.view.ViewGroup
import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.data.entity.TotalSearchResult
import jp.co.solnevan.rikunabinext.data.store.api.ApiTask
import jp.co.solnevan.rikunabinext.data.store.api.ExaminationJobIds
import jp.co.solnevan.rikunabinext.data.store.db.appdata.dao.ViewJobDao
import jp.co.solnevan.rikunabinext.presentation.view.holder.ViewedNItemHolder
import jp.co.solnevan.rikunabinext.util.MastersUtil

/**
 * 他の求人情報を取得するタスクのコールバック
 */
class OtherJobsCallback(val fragment: DetailFragment,
                        val container: ViewGroup)
    : ApiTask.ApiTaskCallback<TotalSearchResult> {

    /**
     * Clearing searchTask in every callback lets a new search start later.
     */
    override fun onCancelled() {
        container.visibility = View.GONE
        fragment.companySummaryPresenter.hide()
        fragment.searchTask = null
    }

    override fun onError(s: Int, i: Int) {
        container.visibility = View.GONE
        fragment.companySummaryPresenter.hide()
        fragment.searchTask = null
    }

    override fun onSuccess(any: TotalSearchResult?) {
        val result: TotalSearchResult? = any as TotalSearchResult?

        fragment.searchTask = null
        // A null or empty result leaves the container's visibility unchanged.
        if (result != null
                && result.jobs != null
                && result.jobs!!.size > 0) {
            fragment.jobEntries = result.jobs!!

            if (fragment.jobEntries != null
                    && fragment.jobEntries!!.size > 0) {
                container.visibility = View.VISIBLE
                fragment.companySummaryPresenter.hide()
                val jobsListView = container.findViewById<ViewGroup>(R.id.company_summary_other_job_list)
                val bChecked = fragment.jobEntries
                val loggedIn = MastersUtil.isMemberLoggedIn(fragment.baseActivity)
                val dao = ViewJobDao(fragment.baseActivity)
                fragment.viewedItemHolders = arrayListOf()
                for (i in bChecked!!.indices) {
                    // viewed状態設定
                    val jobEntry = bChecked[i]
                    // A job counts as viewed when ViewJobDao has a record for its ID.
                    jobEntry.alreadyViewed = dao.findByJobId(jobEntry.jobId) != null

                    // create item view.
                    val holder = ViewedNItemHolder()
                    holder.findViews(ViewedNItemHolder.createItemView(fragment.baseActivity))
                    holder.bind(jobEntry, loggedIn)
                    // Row taps open that job. The favourite switch's listener gets index i, which
                    // must match the holder's index in viewedItemHolders.
                    holder.rootView.setOnClickListener(DetailFragment.OtherJobIdClickListener(fragment, jobEntry.jobId, jobEntry.jobUrl))

                    // set event listener.
                    holder.examSwitch.setOnClickListener(DetailFragment.OtherJobExamClickListener(fragment, i, jobEntry))
                    jobsListView.addView(holder.rootView)
                    // Holders are stored in job order, so index i here is the position later used
                    // by OtherJobExamAnimationListener.
                    fragment.viewedItemHolders.add(holder)
                }
                // ログイン時はAPIからお気に入り済みの求人IDリストを取得する
                if (loggedIn) {
                    // The task is kept on the fragment. Its result goes to
                    // ExamJobIdsRefreshListener, which calls refreshOtherJobExams.
                    fragment.examinationJobIdsTask =
                            ExaminationJobIds.load(fragment.baseActivity, ExamJobIdsRefreshListener(fragment))
                }
                container.visibility = View.VISIBLE
            }
            else {
                container.visibility = View.GONE
                fragment.companySummaryPresenter.hide()
            }
        }
    }
}
