/*
 * Wraps a Runnable so that each run call takes one of three paths chosen at construction. Mode 0
 * runs the callback and logs any Exception as info. Mode 1 runs it and logs any Exception as an
 * error. Every other mode sets the thread priority first and lets exceptions propagate.
 */
package app.callbacks;

import android.os.Process;

import logging.Logger;

public final class CallbackRunnable implements Runnable {
    /**
     * Selects the branch in run. The one-argument constructor uses 2, which falls through to the
     * default branch.
     */
    public final int mode;
    public final Runnable callback;

    public CallbackRunnable(Runnable runnable) {
        this.mode = 2;
        this.callback = runnable;
    }

    public CallbackRunnable(Runnable runnable, int i) {
        this.mode = i;
        this.callback = runnable;
    }

    @Override
    public final void run() {
        int i = this.mode;
        Runnable runnable = this.callback;
        switch (i) {
            case 0:
                try {
                    runnable.run();
                    return;
                } catch (Exception e) {
                    Logger.info("MobileCore", "EventHub", "Exception thrown from callback - " + e);
                    return;
                }
            case 1:
                try {
                    runnable.run();
                    return;
                } catch (Exception e2) {
                    Logger.error("Executor", "Background execution failure.", e2);
                    return;
                }
            default:
                // Priority 0 is Android's default thread priority, so the callback runs at normal
                // priority even if the pool thread had been changed. Nothing in this branch
                // catches exceptions.
                Process.setThreadPriority(0);
                runnable.run();
                return;
        }
    }
}
