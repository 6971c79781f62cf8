/*
 * Listener that runs when the add-to-list animation ends. It appends the job id to the helper's
 * jobIds and refreshes the adapter's marks.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter;

import jp.co.solnevan.rikunabinext.presentation.presenter.animation.AnimationDrawableNoticeEnd;

public class SimpleJobIdSpecifiedListHelper$4$1 implements AnimationDrawableNoticeEnd.OnAnimationStateListener {
    public final SimpleJobIdSpecifiedListHelper$4 owner;

    public SimpleJobIdSpecifiedListHelper$4$1(SimpleJobIdSpecifiedListHelper$4 owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd() {
        // The id is only recorded once the animation ends, so the row's mark updates after the
        // animation plays. add() does not check whether the id is already in the list.
        this.owner.helper.jobIds.add(this.owner.entry.jobId);
        SimpleJobIdSpecifiedListHelper helper = this.owner.helper;
        helper.adapter.updateExaminationState(helper.jobIds);
    }
}
