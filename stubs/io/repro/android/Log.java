// Stand-in for the Repro SDK (io.repro.android), which no registry here serves: NOT the real SDK. The tree holds
// some of the SDK's own package-private classes (ActivityTracker, AAIDUtil, Compressor); this is one of the helpers
// they call: writes the SDK's log lines to android.util.Log under the tag "Repro".
package io.repro.android;

final class Log {
    private static final String TAG = "Repro";

    private Log() {
    }

    static void v(String message) {
        android.util.Log.v(TAG, String.valueOf(message));
    }

    static void v(String message, Throwable error) {
        android.util.Log.v(TAG, String.valueOf(message), error);
    }

    static void d(String message) {
        android.util.Log.d(TAG, String.valueOf(message));
    }

    static void i(String message) {
        android.util.Log.i(TAG, String.valueOf(message));
    }

    static void w(String message) {
        android.util.Log.w(TAG, String.valueOf(message));
    }

    static void e(String message) {
        android.util.Log.e(TAG, String.valueOf(message));
    }
}
