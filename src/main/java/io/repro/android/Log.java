package io.repro.android;

/**
 * The Repro SDK's own log, written under one tag.
 */
final class Log {

    private static final String TAG = "Repro";

    private Log() {
    }

    static void v(String message) {
        android.util.Log.v(TAG, message);
    }

    static void v(String message, Throwable throwable) {
        android.util.Log.v(TAG, message, throwable);
    }

    static void d(String message) {
        android.util.Log.d(TAG, message);
    }

    static void i(String message) {
        android.util.Log.i(TAG, message);
    }

    static void w(String message) {
        android.util.Log.w(TAG, message);
    }

    static void e(String message) {
        android.util.Log.e(TAG, message);
    }
}
