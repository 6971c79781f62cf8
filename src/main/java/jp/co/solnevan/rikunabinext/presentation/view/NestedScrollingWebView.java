/*
 * A WebView that acts as a child in AndroidX nested scrolling. Every nested-scroll method is
 * forwarded to a NestedScrollingChildHelper, and onTouchEvent turns vertical drags into pre-scroll
 * and scroll dispatches so a scrolling parent can take distance before and after the page scrolls.
 * nestedOffsetY sums how far the parent moved this view during the gesture and is added back to
 * each incoming event so touch coordinates stay steady; lastTouchY keeps the last touch Y after
 * that correction. On a down event the parent is told not to intercept, and an edge overscroll
 * lets it intercept again.
 */
package jp.co.solnevan.rikunabinext.presentation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

import androidx.core.view.NestedScrollingChildHelper;

public final class NestedScrollingWebView extends WebView {

    public final NestedScrollingChildHelper childHelper;
    /**
     * Filled by the helper on each dispatch; index 1 holds how far the view moved vertically in
     * the window.
     */
    public final int[] scrollOffset;
    /**
     * Index 1 holds how much of dy the parent consumed during pre-scroll.
     */
    public final int[] scrollConsumed;
    public int nestedOffsetY;
    public int lastTouchY;

    @Override
    public void setNestedScrollingEnabled(boolean enable) {
        childHelper.setNestedScrollingEnabled(enable);
    }

    @Override
    public final boolean isNestedScrollingEnabled() {
        return childHelper.isNestedScrollingEnabled();
    }

    @Override
    public final boolean startNestedScroll(int axes) {
        return childHelper.startNestedScroll(axes);
    }

    @Override
    public final void stopNestedScroll() {
        childHelper.stopNestedScroll();
    }

    @Override
    public final boolean hasNestedScrollingParent() {
        return childHelper.hasNestedScrollingParent();
    }

    @Override
    public final boolean dispatchNestedScroll(
            int dxConsumed,
            int dyConsumed,
            int dxUnconsumed,
            int dyUnconsumed,
            int[] offsetInWindow
    ) {
        return childHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    @Override
    public final boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return childHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public final boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return childHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public final boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return childHelper.dispatchNestedPreFling(velocityX, velocityY);
    }

    public NestedScrollingWebView(Context context, AttributeSet attrs) {
        // Passing webViewStyle keeps the platform's default WebView style.
        super(context, attrs, android.R.attr.webViewStyle);
        this.childHelper = new NestedScrollingChildHelper(this);
        this.scrollOffset = new int[2];
        this.scrollConsumed = new int[2];
        // Enabled from construction so dispatches reach a parent without further setup.
        setNestedScrollingEnabled(true);
    }

    @Override
    public final void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        // At a scroll edge the parent may intercept again, so it can take over the gesture.
        if (clampedX || clampedY) {
            getParent().requestDisallowInterceptTouchEvent(false);
        }
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        int actionMasked = event.getActionMasked();
        boolean handled = false;
        // 0 is ACTION_DOWN: block parent interception and reset the summed offset for the new
        // gesture.
        if (actionMasked == 0) {
            getParent().requestDisallowInterceptTouchEvent(true);
            this.nestedOffsetY = 0;
        }
        // The raw Y is read before the event is shifted by the summed nested offset.
        int touchY = (int) event.getY();
        event.offsetLocation(0.0f, this.nestedOffsetY);
        if (actionMasked != 0) {
            if (actionMasked != 1) {
                if (actionMasked == 2) {
                    // Offer the move to the nested scrolling parent before and after scrolling the page
                    MotionEvent movedEvent = MotionEvent.obtain(event);
                    // Example: lastTouchY 500 and touchY 480 give deltaY 20; if the parent
                    // pre-consumes 5, 15 remains for the page.
                    int deltaY = this.lastTouchY - touchY;
                    boolean preScrolled = this.childHelper.dispatchNestedPreScroll(0, deltaY, this.scrollConsumed, this.scrollOffset);
                    if (preScrolled) {
                        deltaY -= this.scrollConsumed[1];
                        movedEvent.offsetLocation(0.0f, this.scrollOffset[1]);
                        this.nestedOffsetY += this.scrollOffset[1];
                    }
                    // Taken relative to the view's new position, so the next delta does not
                    // include the parent's movement.
                    this.lastTouchY = touchY - this.scrollOffset[1];
                    int oldScrollY = getScrollY();
                    // Only the part that keeps scrollY at or above 0 counts as consumed: scrollY
                    // 10 with deltaY -30 gives max(0,-20)-10 = -10 consumed and -20 unconsumed for
                    // the parent; scrollY 0 with deltaY 15 gives 15 consumed and 0 unconsumed.
                    int consumedY = Math.max(0, oldScrollY + deltaY) - oldScrollY;
                    boolean scrolled = this.childHelper.dispatchNestedScroll(0, consumedY, 0, deltaY - consumedY, this.scrollOffset);
                    if (scrolled) {
                        this.lastTouchY -= this.scrollOffset[1];
                        movedEvent.offsetLocation(0.0f, this.scrollOffset[1]);
                        this.nestedOffsetY += this.scrollOffset[1];
                    }
                    handled = super.onTouchEvent(movedEvent);
                    // Only the copy is recycled; the original event stays with the caller.
                    movedEvent.recycle();
                    return handled;
                }
                // Any other action, such as a second pointer, goes to the WebView without ending
                // the nested scroll.
                if (actionMasked != 3) {
                    return super.onTouchEvent(event);
                }
            }
            // 1 is ACTION_UP and 3 is ACTION_CANCEL; both end the nested scroll before the WebView
            // handles the event.
            this.stopNestedScroll();
            handled = super.onTouchEvent(event);
        } else {
            this.lastTouchY = touchY;
            // 2 is the vertical scroll axis.
            this.startNestedScroll(2);
            handled = super.onTouchEvent(event);
        }
        return handled;
    }

}
