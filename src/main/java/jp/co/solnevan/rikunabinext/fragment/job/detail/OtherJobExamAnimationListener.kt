/*
 * When the favourite pop-up animation ends, this listener marks the tapped job as added, redraws
 * its row, and records its job ID in the fragment's tabTitles.
 */
package jp.co.solnevan.rikunabinext.fragment.job.detail

import jp.co.solnevan.rikunabinext.presentation.presenter.animation.AnimationDrawableNoticeEnd

/**
 * 他求人一覧のお気に入りポップアップアニメーション終了時に呼ばれるリスナ
 */
class OtherJobExamAnimationListener(val parent: OtherJobExamClickListener2) : AnimationDrawableNoticeEnd.OnAnimationStateListener {
    override fun onAnimationEnd() {
        parent.listener.jobEntry.examinationAlreadyAdd = true
        // position must be a valid index into viewedItemHolders, which OtherJobsCallback fills in
        // the same order as jobEntries.
        parent.listener.fragment.viewedItemHolders[parent.listener.position].bindPublishItem(parent.listener.jobEntry, true)

        parent.listener.fragment.tabTitles.add(parent.listener.jobEntry.jobId)
    }
}
