/*
 * Thin gate over android.util.Log: each method returns at once unless the static enabled flag is
 * true, and otherwise forwards its tag and its message or throwable to the matching Log level. The
 * flag starts false, so nothing is logged until some caller sets it.
 */
package jp.co.prilelor.ridsso.internal;

import android.util.Log;

import androidx.annotation.NonNull;

public class Logger {

    public static boolean enabled = false;

    public static void warn(@NonNull String tag, @NonNull String message) {

        if (!enabled) {
            return;
        }

        Log.w(tag, message);
    }

    public static void warn(@NonNull String tag, @NonNull Throwable t) {

        if (!enabled) {
            return;
        }

        Log.w(tag, t);
    }

    public static void debug(@NonNull String tag, @NonNull String message) {

        if (!enabled) {
            return;
        }

        Log.d(tag, message);
    }

    public static void error(@NonNull String tag, @NonNull String message) {

        if (!enabled) {
            return;
        }

        Log.e(tag, message);
    }

    public static void error(@NonNull String tag, @NonNull String message, @NonNull Throwable t) {

        if (!enabled) {
            return;
        }

        Log.e(tag, message, t);
    }

    public static void info(@NonNull String tag, @NonNull String message) {

        if (!enabled) {
            return;
        }

        Log.i(tag, message);
    }

    /**
     * Short alias that routes to warn(tag, t), so the same flag gates it; e below does the same
     * for error.
     */
    public static void w(@NonNull String tag, @NonNull Throwable t) {
        warn(tag, t);
    }

    public static void e(@NonNull String tag, @NonNull String message, @NonNull Throwable t) {
        error(tag, message, t);
    }

}
