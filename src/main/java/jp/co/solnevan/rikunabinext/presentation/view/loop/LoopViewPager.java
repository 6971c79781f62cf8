package jp.co.solnevan.rikunabinext.presentation.view.loop;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * The home screen's pager. Its tab header (LoopHeaderTab) moves it directly and locks its touch
 * while the pager scrolls.
 */
public class LoopViewPager extends ViewPager {

    /**
     * Listener of the pager's page changes.
     */
    public interface OnPageChangeListener extends ViewPager.OnPageChangeListener {
        /** A tab of the header was chosen; selected and oldSelected are page positions. */
        void onTabChanged(int selected, int oldSelected);
    }

    /** Set while a page change waits for the next layout; the header clears it before it moves the pager. */
    public boolean populatePending;

    public boolean touchEnabled = true;

    /** Set by the home screen (ms); the pager keeps it but nothing reads it yet. */
    public long touchCancelTime;

    public LoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTouchEnabled(boolean enabled) {
        this.touchEnabled = enabled;
    }

    public void setTouchCancelTime(long touchCancelTime) {
        this.touchCancelTime = touchCancelTime;
    }

    public void setCurrentItemInternal(int item, boolean smoothScroll, boolean always, int velocity) {
        if (always || getCurrentItem() != item) {
            setCurrentItem(item, smoothScroll);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return touchEnabled && super.onInterceptTouchEvent(event);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return touchEnabled && super.onTouchEvent(event);
    }
}
