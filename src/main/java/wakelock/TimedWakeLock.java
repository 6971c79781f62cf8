package wakelock;

import android.os.PowerManager;

/** A reference-counted wake lock that TaskRunnable kind 7 force-releases when its timeout passes. */
public final class TimedWakeLock {
    public final Object lock = new Object();
    public final String tag;
    public int count;
    private final PowerManager.WakeLock wakeLock;

    public TimedWakeLock(PowerManager.WakeLock wakeLock, String tag) {
        this.wakeLock = wakeLock;
        this.tag = tag;
    }

    public final boolean isHeld() {
        synchronized (lock) {
            return count > 0;
        }
    }

    /** Drops every hold at once. */
    public final void forceRelease() {
        synchronized (lock) {
            while (count > 0) {
                release();
            }
        }
    }

    /** Drops one hold; the system lock is released with the last. */
    public final void release() {
        synchronized (lock) {
            if (count > 0) {
                count--;
                if (count == 0 && wakeLock.isHeld()) {
                    wakeLock.release();
                }
            }
        }
    }
}
