/*
 * Gives a WebView the same over-scroll reporting as the scroll view, through an optional
 * ClickDebouncer around a ClickListener. overScrollBy records the vertical delta as the
 * debouncer's position before the scroll runs. onOverScrolled hands this view and whether the
 * vertical scroll hit its limit to dispatchClick.
 */
package jp.co.solnevan.rikunabinext.presentation.view.scroll;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import app.ui.click.ClickDebouncer;
import app.ui.click.ClickListener;

public final class OverScrollableWebView extends WebView {
    public ClickDebouncer overScrollListener;

    public OverScrollableWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        if (overScrollListener != null) {
            overScrollListener.dispatchClick(this, clampedY);
        }
    }

    @Override
    public final void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        super.onScrollChanged(scrollX, scrollY, oldScrollX, oldScrollY);
        // canScrollVertically(-1) is false at the top of the page, so the timestamp updates only
        // while scrolled away from the top.
        if (this.overScrollListener != null && canScrollVertically(-1)) {
            this.overScrollListener.lastClickTime = System.currentTimeMillis();
        }
    }

    public final void setOnOverScrolledListener(ClickListener listener) {
        // Passing null turns every hook into a no-op. Each new listener replaces the old debouncer
        // together with its recorded values.
        this.overScrollListener = listener != null ? new ClickDebouncer(listener) : null;
    }

    @Override
    public final boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        if (this.overScrollListener != null) {
            this.overScrollListener.position = deltaY;
        }
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
    }
}
