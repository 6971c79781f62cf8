/*
 * Throttles over-scroll notifications for one scroll view using a shared timestamp. Scroll changes
 * below the top and any non-qualifying over-scroll move lastEventTime forward. The listener fires
 * only after 100 ms without such updates.
 */
package jp.co.solnevan.rikunabinext.presentation.view.scroll;

import android.view.View;

public final class OverScrolledComponent {
    public int overScrollDeltaY;
    public long lastEventTime;
    public final OnOverScrolledListener listener;

    public OverScrolledComponent(OnOverScrolledListener listener) {
        this.listener = listener;
    }

    public final void handleOverScroll(View view, boolean clampedY) {
        long now = System.currentTimeMillis();
        // If the last update was at 1000 ms, a top over-scroll at 1060 ms only resets the time,
        // while one at 1200 ms, 140 ms later, reaches the listener.
        if ((now - lastEventTime > 100) && clampedY && overScrollDeltaY < 0) {
            // 上端を越える OverScroll (deltaY < 0) のみリスナーに伝える
            if (listener.onOverScroll(view, overScrollDeltaY, clampedY)) {
                // Listener に伝えた
                lastEventTime = now;
            }
        } else {
            // 向きが違ったりしても伝えたことにする
            lastEventTime = now;
        }
    }

    public final void markScrollTime(View view) {
        if (view.canScrollVertically(-1)) {
            // 先頭までスクロールされていない間は時刻を更新する
            lastEventTime = System.currentTimeMillis();
        }
    }
}
