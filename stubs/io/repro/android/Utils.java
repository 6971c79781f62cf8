// Stand-in for the Repro SDK (io.repro.android), which no registry here serves: NOT the real SDK. The tree holds
// some of the SDK's own package-private classes (ActivityTracker, AAIDUtil, Compressor); this is one of the helpers
// they call. The app never sets the SDK up with a context, so getMetaData has no meta-data to give (null) and
// the callers keep their defaults.
package io.repro.android;

import android.os.BaseBundle;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

final class Utils {
    private Utils() {
    }

    /** The app's manifest meta-data as the SDK sees it: none, as no app context reaches the SDK. */
    static BaseBundle getMetaData() {
        return null;
    }

    /** A single-thread executor whose thread bears the given name. */
    static ExecutorService newSingleThreadExecutor(final String name) {
        return Executors.newSingleThreadExecutor(runnable -> new Thread(runnable, name));
    }
}
