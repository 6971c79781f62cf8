package app.dispatch;

import android.os.Handler;
import android.os.Looper;

/**
 * Handler on the main thread; StartupTask's reference-queue cleanup posts collected actions
 * (message what 3) and its failures to it.
 */
public final class MainThreadHandler extends Handler {
    public MainThreadHandler() {
        super(Looper.getMainLooper());
    }
}
