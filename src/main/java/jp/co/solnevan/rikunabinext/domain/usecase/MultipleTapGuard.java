/*
 * Filters repeated taps. A tap is accepted only when the guard is unlocked and more than 300 ms of
 * uptime have passed since the last accepted tap, and every state change happens under the
 * instance lock.
 */
package jp.co.solnevan.rikunabinext.domain.usecase;

import android.os.SystemClock;

public class MultipleTapGuard {
    public long lastTapTime = 0L;
    public boolean locked = false;

    public boolean tryTap() {
        synchronized (this) {
            // ロック中
            if (this.locked) {
                return false;
            }
            long now = SystemClock.uptimeMillis();
            // 300ミリ秒以内の連打を防ぐ
            if ((now - this.lastTapTime) > 300 || this.lastTapTime < 0) {
                this.lastTapTime = now;
                return true;
            }
            return false;
        }
    }

    public synchronized boolean isLocked() {
        return this.locked;
    }

    public synchronized void lock() {
        this.locked = true;
    }

    public synchronized void unlock() {
        this.locked = false;
    }

    /** Unlocks and forgets the last tap, so the next tap goes through at once. */
    public synchronized void reset() {
        this.locked = false;
        this.lastTapTime = 0L;
    }
}
