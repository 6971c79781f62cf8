/*
 * Passes a click to the listener only when the caller allows it, more than 100 ms have passed
 * since the last recorded click, and position is negative.
 */
package app.ui.click;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class ClickDebouncer {

    public final ClickListener listener;

    /**
     * Starts at 0, so the listener is never called until position is set below zero.
     */
    public int position;

    public long lastClickTime;

    public ClickDebouncer(ClickListener clickListener) {
        Intrinsics.checkNotNullParameter(clickListener, "listener");
        this.listener = clickListener;
    }

    public final void dispatchClick(View view, boolean z10) {
        Intrinsics.checkNotNullParameter(view, "v");
        long jCurrentTimeMillis = System.currentTimeMillis();
        // Ignore clicks that arrive within 100 ms of the previous one.
        if (jCurrentTimeMillis - this.lastClickTime > 100 && z10) {
            int i10 = this.position;
            if (i10 < 0) {
                // A false return leaves lastClickTime unchanged. Every other path, including
                // skipped clicks, records the current time, so taps 50 ms apart keep being
                // skipped.
                if (this.listener.onViewClick(view, i10)) {
                    this.lastClickTime = jCurrentTimeMillis;
                    return;
                }
                return;
            }
        }
        this.lastClickTime = jCurrentTimeMillis;
    }
}
