/*
 * ViewPager whose swiping and page changes can be blocked by a hold flag or by an optional
 * MultipleTapGuard that reports itself locked.
 */
package jp.co.solnevan.rikunabinext.presentation.view.scroll;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import jp.co.solnevan.rikunabinext.domain.usecase.MultipleTapGuard;

public class HoldableViewPager extends ViewPager {
    public boolean swipeHold = false;

    @Nullable
    public MultipleTapGuard tapGuard;

    public HoldableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // Unlike HoldableTabLayout this returns false. The pager neither intercepts nor handles
        // the gesture, so page content still receives touches while the page itself cannot be
        // swiped.
        if (swipeHold || (tapGuard != null && tapGuard.isLocked())) {
            return false;
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent e) {
        if (swipeHold || (tapGuard != null && tapGuard.isLocked())) {
            return false;
        }
        return super.onTouchEvent(e);
    }

    @Override
    public void setCurrentItem(int item) {
        // Page changes requested from code while blocked are dropped rather than queued, so the
        // page stays where it was after release.
        if (swipeHold || (tapGuard != null && tapGuard.isLocked())) {
            return;
        }
        super.setCurrentItem(item);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        // The smooth-scroll variant follows the same rule.
        if (swipeHold || (tapGuard != null && tapGuard.isLocked())) {
            return;
        }
        super.setCurrentItem(item, smoothScroll);
    }

    public void setMultipleTapGuard(@Nullable MultipleTapGuard tapGuard) {
        this.tapGuard = tapGuard;
    }

    public void setSwipeHold(boolean swipeHold) {
        this.swipeHold = swipeHold;
    }
}
