/*
 * Thread whose behaviour is set by its constructor: built with a ThreadGroup it is named
 * GmsDynamite and only idles, and built with a Runnable it runs that task at priority 10.
 */
package app.dynamite;

import android.os.Process;

public final class DynamiteThread extends Thread {
    public final int kind;

    public DynamiteThread(ThreadGroup threadGroup) {
        super(threadGroup, "GmsDynamite");
        this.kind = 0;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // Parks the loader thread at low priority until it is interrupted
                Process.setThreadPriority(19);
                try {
                    synchronized (this) {
                        while (true) {
                            // wait releases this thread's monitor, so other code can still
                            // synchronize on the thread object while it idles; the loop ends only
                            // through the interrupt.
                            wait();
                        }
                    }
                } catch (InterruptedException e) {
                    return;
                }
            default:
                Process.setThreadPriority(10);
                super.run();
                return;
        }
    }

    public DynamiteThread(Runnable runnable) {
        super(runnable);
        this.kind = 1;
    }
}
