/*
 * Builds the collapse animation for a history row once the row has been laid out, so the start
 * height is its measured height. It fades the content view from opaque to transparent while
 * shrinking its height to zero over 200 ms, and stores the set on the holder without starting it.
 */
package jp.co.solnevan.rikunabinext.presentation.view.holder;

import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;

import jp.co.solnevan.rikunabinext.presentation.view.animation.HeightAnimation;

public class CompanySearchHistoryItemHolder$1 implements ViewTreeObserver.OnGlobalLayoutListener {
    public final CompanySearchHistoryItemHolder holder;

    public CompanySearchHistoryItemHolder$1(CompanySearchHistoryItemHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onGlobalLayout() {
        if (this.holder.detached) {
            return;
        }

        // The listener stays registered while the height is still 0, so the set is built again on
        // each later layout pass until a real height appears; e.g. at 120 px it unregisters and
        // the height animation runs from 120 to 0.
        if (0 != this.holder.contentView.getHeight()) {
            this.holder.contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
        // Passing true makes both child animations share the set's linear interpolator.
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.setDuration(200L);
        animationSet.setInterpolator(new LinearInterpolator());
        animationSet.addAnimation(new AlphaAnimation(1.0f, 0.0f));
        animationSet.addAnimation(new HeightAnimation(this.holder.contentView, this.holder.contentView.getHeight(),
                0));
        this.holder.animationSet = animationSet;
    }
}
