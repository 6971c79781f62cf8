/*
 * Finishes adding a job to favorites once the favorite-button animation ends. The job ID goes into
 * the fragment's local favoriteIds, and the adapter then recomputes its examination state from
 * that list.
 */
package jp.co.solnevan.rikunabinext.fragment.search

import jp.co.solnevan.rikunabinext.presentation.presenter.animation.AnimationDrawableNoticeEnd

class PersonalizedNListAddAnimationListener(private val outer: PersonalizedNListAddCallback) :
    AnimationDrawableNoticeEnd.OnAnimationStateListener {

    @Override
    override fun onAnimationEnd() {
        // ローカルにも反映
        outer.fragment.favoriteIds!!.add(outer.entry.jobId!!)

        // 「気になる」状態を再集計
        outer.fragment.adapter.updateExaminationState(outer.fragment.favoriteIds)
    }
}
