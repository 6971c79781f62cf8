package calvizo.core.internal.log;

import android.util.Log;

/**
 * Log of the calvizo SDKs. Lines are written only while debuggable is true, which the SDK's config sets
 * from the app's debuggable flag.
 */
public final class SdkLog {

    public static boolean debuggable = false;

    private SdkLog() {
    }

    public static void v(String tag, String message) {
        if (debuggable) {
            Log.v(tag, message);
        }
    }

    public static void d(String tag, String message) {
        if (debuggable) {
            Log.d(tag, message);
        }
    }

    public static void d(String tag, String message, Throwable throwable) {
        if (debuggable) {
            Log.d(tag, message, throwable);
        }
    }

    public static void w(String tag, String message) {
        if (debuggable) {
            Log.w(tag, message);
        }
    }

    public static void w(String tag, Throwable throwable) {
        if (debuggable) {
            Log.w(tag, throwable);
        }
    }

    public static void e(String tag, String message) {
        if (debuggable) {
            Log.e(tag, message);
        }
    }
}
