/*
 * Writes the SDK's logcat output, filtered by the static loggingMode. Each method except the error
 * methods first calls allows with its own level and returns early when the mode is below that
 * level. Methods with a source add the "source - " prefix through line, and methods that take a
 * format only format it when arguments are given. Changing loggingMode affects every later call at
 * once.
 */
package logging;

import android.util.Log;

/**
 * The SDK log of the tracking and messaging code. Messages go to logcat under the given tag; with
 * a source, the line reads "source - message". log, trace, debug, info and error with a source
 * take a format and its arguments.
 */
public final class Logger {

    /** The most verbose level logged; ERROR until the app sets another. */
    public static com.adobe.marketing.mobile.LoggingMode loggingMode = com.adobe.marketing.mobile.LoggingMode.ERROR;

    private Logger() {
    }

    /**
     * For example, source "Hub" and message "ready" give "Hub - ready".
     */
    private static String line(String source, String message) {
        return source + " - " + message;
    }

    /**
     * Compares in enum order (ERROR, WARNING, DEBUG, VERBOSE), so the default ERROR passes none of
     * the levels checked here; DEBUG passes WARNING and DEBUG but not VERBOSE.
     */
    private static boolean allows(com.adobe.marketing.mobile.LoggingMode level) {
        return loggingMode.compareTo(level) >= 0;
    }

    public static void log(String tag, String message) {
        if (!allows(com.adobe.marketing.mobile.LoggingMode.VERBOSE)) return;
        Log.v(tag, message);
    }

    public static void log(String tag, String source, String format, Object... args) {
        if (!allows(com.adobe.marketing.mobile.LoggingMode.VERBOSE)) return;
        // With no arguments the format is written as it is, so a lone "%" is not parsed.
        Log.v(tag, line(source, args.length == 0 ? format : String.format(format, args)));
    }

    public static void debug(String tag, String message) {
        if (!allows(com.adobe.marketing.mobile.LoggingMode.DEBUG)) return;
        Log.d(tag, message);
    }

    /**
     * Info shares the DEBUG level; there is no separate info threshold.
     */
    public static void info(String tag, String message) {
        if (!allows(com.adobe.marketing.mobile.LoggingMode.DEBUG)) return;
        Log.i(tag, message);
    }

    public static void info(String tag, String source, String message) {
        if (!allows(com.adobe.marketing.mobile.LoggingMode.DEBUG)) return;
        Log.i(tag, line(source, message));
    }

    public static void warn(String tag, String message) {
        if (!allows(com.adobe.marketing.mobile.LoggingMode.WARNING)) return;
        Log.w(tag, message);
    }

    public static void warn(String tag, String source, String message) {
        if (!allows(com.adobe.marketing.mobile.LoggingMode.WARNING)) return;
        Log.w(tag, line(source, message));
    }

    /**
     * Same as warn with a source.
     */
    public static void warning(String tag, String source, String message) {
        if (!allows(com.adobe.marketing.mobile.LoggingMode.WARNING)) return;
        Log.w(tag, line(source, message));
    }

    /**
     * Error methods skip the level check, so they log under every mode.
     */
    public static void error(String tag, String message, Throwable error) {
        Log.e(tag, message, error);
    }

    /**
     * Same behaviour as the formatting log overload.
     */
    public static void trace(String tag, String source, String format, Object... args) {
        if (!allows(com.adobe.marketing.mobile.LoggingMode.VERBOSE)) return;
        Log.v(tag, line(source, args.length == 0 ? format : String.format(format, args)));
    }

    public static void debug(String tag, String source, String format, Object... args) {
        if (!allows(com.adobe.marketing.mobile.LoggingMode.DEBUG)) return;
        Log.d(tag, line(source, args.length == 0 ? format : String.format(format, args)));
    }

    public static void error(String tag, String source, String format, Object... args) {
        Log.e(tag, line(source, args.length == 0 ? format : String.format(format, args)));
    }

    public static void info(String tag, String source, String format, Object... args) {
        if (!allows(com.adobe.marketing.mobile.LoggingMode.DEBUG)) return;
        Log.i(tag, line(source, args.length == 0 ? format : String.format(format, args)));
    }
}
