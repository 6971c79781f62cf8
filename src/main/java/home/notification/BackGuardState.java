package home.notification;

import android.os.SystemClock;

/**
 * The gate that BaseFragmentActivity shares between all screens (backPressGate): it lets a back
 * press or a screen-changing tap through only while no fragment animation runs, and at most once
 * within 500 ms. FragmentAnimationListener sets blocked, under this object's lock, while an
 * animation runs; release() opens the gate again.
 */
public final class BackGuardState {

    /** When the last action was let through, in SystemClock.uptimeMillis. */
    public long lastTime;

    /** True while the gate is held shut; the start and release() clear it. */
    public boolean active;

    /** True while a fragment animation runs. */
    public boolean blocked;

    /** True when the action may go ahead now; the gate then counts it as the last one. */
    public synchronized boolean check() {
        long now = SystemClock.uptimeMillis();
        if (this.blocked || this.active || now - this.lastTime < 500L) {
            return false;
        }
        this.lastTime = now;
        return true;
    }

    public boolean isOpen() {
        return check();
    }

    public boolean isAllowed() {
        return check();
    }

    public boolean canProceed() {
        return check();
    }

    public synchronized void release() {
        this.blocked = false;
        this.active = false;
    }
}
