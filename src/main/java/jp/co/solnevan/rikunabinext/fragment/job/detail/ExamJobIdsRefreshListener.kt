/*
 * Hands the loaded favourite job IDs to refreshOtherJobExams, and ignores a failed load, so the
 * list stays as it was.
 */
package jp.co.solnevan.rikunabinext.fragment.job.detail

import jp.co.solnevan.rikunabinext.data.store.api.ExaminationJobIds

/**
 * お気に入り一覧のIDを取得した結果のRefreshを行うListener
 */
class ExamJobIdsRefreshListener(val fragment: DetailFragment) : ExaminationJobIds.ExaminationJobIdLoadListener {
    override fun onLoaded(tabTitles: List<String>) {
        fragment.refreshOtherJobExams(tabTitles)
    }

    override fun onFailed() {

    }
}
