/*
 * Runs when the add-to-list animation finishes. Only then is the job id appended to
 * helper.considerJobIds and, if a fragment is attached, its highlighted keywords refreshed, so the
 * list change waits for the animation rather than for the server reply.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter;

import jp.co.solnevan.rikunabinext.fragment.search.OmitNListFragment;
import jp.co.solnevan.rikunabinext.presentation.presenter.animation.AnimationDrawableNoticeEnd;

public class SearchResultListHelper$8$1 implements AnimationDrawableNoticeEnd.OnAnimationStateListener {
    public final SearchResultListHelper$8 additionCallback;

    public SearchResultListHelper$8$1(SearchResultListHelper$8 additionCallback) {
        this.additionCallback = additionCallback;
    }

    @Override
    public void onAnimationEnd() {
        this.additionCallback.helper.considerJobIds.add(this.additionCallback.entry.jobId);
        if(this.additionCallback.helper.callback != null) {
            ((OmitNListFragment)this.additionCallback.helper.callback).setHighlightKeywords(this.additionCallback.helper.considerJobIds);
        }

    }
}
