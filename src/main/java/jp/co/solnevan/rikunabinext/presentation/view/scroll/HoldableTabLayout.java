/*
 * TabLayout that ignores user taps while held or while an optional MultipleTapGuard reports itself
 * locked.
 */
package jp.co.solnevan.rikunabinext.presentation.view.scroll;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;

import com.google.android.material.tabs.TabLayout;

import jp.co.solnevan.rikunabinext.domain.usecase.MultipleTapGuard;

public class HoldableTabLayout extends TabLayout {

    public boolean hold = false;
    @Nullable
    public MultipleTapGuard tapGuard;

    public HoldableTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // Intercepting keeps the tab views from seeing the gesture, and the matching check in
        // onTouchEvent then consumes it, so no tab is selected by touch. With no guard set, only
        // the hold flag counts.
        if (hold || (tapGuard != null && tapGuard.isLocked())) {
            return true;
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent e) {
        if (hold || (tapGuard != null && tapGuard.isLocked())) {
            return true;
        }
        return super.onTouchEvent(e);
    }

    public void setHold(boolean hold) {
        this.hold = hold;
    }

    public void setMultipleTapGuard(@Nullable MultipleTapGuard tapGuard) {
        this.tapGuard = tapGuard;
    }
}
