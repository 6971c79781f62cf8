/*
 * Wraps an optional ClickListener in a ClickDebouncer and drives that debouncer from this
 * ScrollView's scroll hooks. overScrollBy stores the vertical delta in the debouncer's position
 * field before the scroll runs. onOverScrolled then passes this view and the vertical clamp flag
 * to dispatchClick.
 */
package jp.co.solnevan.rikunabinext.presentation.view.scroll;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import app.ui.click.ClickDebouncer;
import app.ui.click.ClickListener;

public final class OverScrollableScrollView extends ScrollView {
    public ClickDebouncer overScrollListener;

    public OverScrollableScrollView(Context context, AttributeSet attrs) {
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
        // canScrollVertically(-1) is true only while the content is not at its top, so
        // lastClickTime is refreshed only when the view is scrolled down.
        if (this.overScrollListener != null && canScrollVertically(-1)) {
            this.overScrollListener.lastClickTime = System.currentTimeMillis();
        }
    }

    public final void setOnOverScrolledListener(ClickListener listener) {
        // A null listener clears the debouncer, so all three hooks skip their work. Each non-null
        // listener gets a fresh debouncer with no stored position or time.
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
