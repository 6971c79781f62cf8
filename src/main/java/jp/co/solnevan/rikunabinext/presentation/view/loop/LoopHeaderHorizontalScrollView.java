/*
 * Horizontal scroll view for the loop header that flings at a quarter of the requested speed and
 * records whether the latest scroll moved right.
 */
package jp.co.solnevan.rikunabinext.presentation.view.loop;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class LoopHeaderHorizontalScrollView extends HorizontalScrollView {
    public boolean isScrollingRight = false;
    public LoopHeaderHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void fling(int velocityX) {
        // Example: a fling of 4000 px/s starts at 1000 px/s, so each swipe carries the content a
        // shorter way.
        super.fling(velocityX / 4);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Set before the superclass call so anything it notifies already sees the new direction.
        // An unchanged x position counts as not moving right.
        isScrollingRight = l > oldl;

        super.onScrollChanged(l, t, oldl, oldt);
    }
}
