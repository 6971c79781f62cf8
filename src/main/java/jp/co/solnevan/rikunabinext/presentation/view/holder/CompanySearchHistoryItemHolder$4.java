/*
 * Wraps another animation listener for a history row: every callback is ignored once the holder is
 * detached, and otherwise forwarded. On end it first clears the content view's animation and hides
 * it with GONE, so the row takes no space before the wrapped listener runs.
 */
package jp.co.solnevan.rikunabinext.presentation.view.holder;

import android.view.View;
import android.view.animation.Animation;

public class CompanySearchHistoryItemHolder$4 implements Animation.AnimationListener {

    public final CompanySearchHistoryItemHolder holder;
    public final Animation.AnimationListener listener;

    public CompanySearchHistoryItemHolder$4(CompanySearchHistoryItemHolder holder, Animation.AnimationListener listener) {
        this.holder = holder;
        this.listener = listener;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        if (this.holder.detached) {
            return;
        }
        if (this.listener != null) {
            this.listener.onAnimationStart(animation);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        if (this.holder.detached) {
            return;
        }
        if (this.listener != null) {
            this.listener.onAnimationRepeat(animation);
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (this.holder.detached) {
            return;
        }
        // Clearing first detaches the finished animation from the view before its visibility
        // changes.
        this.holder.contentView.clearAnimation();
        this.holder.contentView.setVisibility(View.GONE);
        if (this.listener != null) {
            this.listener.onAnimationEnd(animation);
        }
    }
}
