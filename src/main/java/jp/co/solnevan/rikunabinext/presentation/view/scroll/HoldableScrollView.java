/*
 * ScrollView that can be frozen against touch scrolling and that forwards top-edge over-scrolls to
 * an optional listener. overScrollBy stores the requested vertical delta in the
 * OverScrolledComponent before the framework calls onOverScrolled. That call passes the clamp flag
 * so the component can decide whether to notify, and each ordinary scroll change refreshes the
 * component's timestamp.
 */
package jp.co.solnevan.rikunabinext.presentation.view.scroll;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import androidx.annotation.Nullable;

public class HoldableScrollView extends ScrollView {
    public boolean scrollHold = false;

    @Nullable
    public OverScrolledComponent overScrolledComponent = null;

    public HoldableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        if (overScrolledComponent != null) {
            overScrolledComponent.handleOverScroll(this, clampedY);
        }
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (overScrolledComponent != null) {
            overScrolledComponent.markScrollTime(this);
        }
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent e) {
        // While held, every touch is reported as consumed without reaching ScrollView, so the user
        // cannot drag or fling, though scrolls started from code still run.
        if (scrollHold) {
            return true;
        }
        return super.onTouchEvent(e);
    }

    @Override
    public boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        if (overScrolledComponent != null) {
            overScrolledComponent.overScrollDeltaY = deltaY;
        }
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
    }

    public void setOnOverScrolledListener(@Nullable OnOverScrolledListener listener) {
        if (listener != null) {
            // Each call creates a new component, so its timestamp and stored delta start again at
            // zero.
            overScrolledComponent = new OverScrolledComponent(listener);
        } else {
            overScrolledComponent =  null;
        }
    }

    /**
     * Setting the field directly skips this, leaving the scroll bar visible while held.
     */
    public void setScrollHold(boolean scrollHold) {
        this.scrollHold = scrollHold;
        setVerticalScrollBarEnabled(!scrollHold);
    }
}
