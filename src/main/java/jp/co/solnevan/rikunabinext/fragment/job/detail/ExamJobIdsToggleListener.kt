/*
 * Syncs the displayed job's favourite state with the loaded ID list, then always clears the
 * progress and retry state.
 */
package jp.co.solnevan.rikunabinext.fragment.job.detail

import jp.co.solnevan.rikunabinext.data.store.api.ExaminationJobIds
import jp.co.solnevan.rikunabinext.presentation.presenter.job.detail.EntryFormRetryPresenter

/**
 * お気に入り一覧のIDを取得した結果から、表示中の求人のお気に入り状態を更新するListener
 */
class ExamJobIdsToggleListener(val fragment: DetailFragment) : ExaminationJobIds.ExaminationJobIdLoadListener {
    override fun onLoaded(result: List<String>) {
        // For example, with result ["A","B"] and jobId "B" the job is marked added; with jobId "C"
        // it is marked not added and toggled off.
        if (result.contains(fragment.jobDetail.jobId)) {
            fragment.setExaminationAdded(true)
        } else {
            fragment.setExaminationAdded(false)
            fragment.toggleExamination(false)
        }
        // This runs on both success paths and in onFailed, so the progress indicator never stays
        // up.
        fragment.hideProgressDelayed()
        fragment.entryFormRetryPresenter.status = EntryFormRetryPresenter.Status.NONE
    }

    override fun onFailed() {
        fragment.hideProgressDelayed()
        fragment.entryFormRetryPresenter.status = EntryFormRetryPresenter.Status.NONE
    }
}
