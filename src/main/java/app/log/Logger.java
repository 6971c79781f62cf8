/*
 * Static logging front end. Each level method builds a LogEvent through log, which drops events
 * below minLevel and writes the rest through android.util.Log once per entry in sinks. Both sinks
 * and minLevel are fixed when the class loads, so with WARN only warn and error calls produce
 * output.
 */
package app.log;

import android.util.Log;

import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public abstract class Logger {
    /**
     * log iterates this as LogcatWriter entries and writes once per entry. With a single entry,
     * each event is written at most once.
     */
    public static final List sinks = CollectionsKt.listOf(new LogcatWriter());
    /**
     * Enum order makes this a threshold: VERBOSE, DEBUG and INFO come before WARN and are dropped.
     */
    public static final LogLevel minLevel = LogLevel.WARN;

    public static void verbose(String str, String message) {
        Intrinsics.checkNotNullParameter(message, "message");
        log(LogLevel.VERBOSE, str, message, null);
    }

    public static void debug(String str, String message) {
        Intrinsics.checkNotNullParameter(message, "message");
        log(LogLevel.DEBUG, str, message, null);
    }

    public static void info(String str, String message) {
        Intrinsics.checkNotNullParameter(message, "message");
        log(LogLevel.INFO, str, message, null);
    }

    public static void warn(String str, String message) {
        Intrinsics.checkNotNullParameter(message, "message");
        log(LogLevel.WARN, str, message, null);
    }

    /**
     * Delegates to the three-argument form, so the message null check lives in one place.
     */
    public static void error(String str, String message) {
        error(str, message, null);
    }

    public static final void error(String str, String message, Throwable th) {
        Intrinsics.checkNotNullParameter(message, "message");
        log(LogLevel.ERROR, str, message, th);
    }

    // Writes the event to logcat for each sink when its level is at least minLevel.
    public static void log(LogLevel lvl, String str, String msg, Throwable th) {
        LogEvent logEvent = new LogEvent(lvl, str, msg, th);
        for (LogcatWriter logcatWriter : (List<LogcatWriter>) sinks) {
            logcatWriter.getClass();
            // Enum compareTo gives the ordinal difference. WARN(3) against INFO(2) gives 1, so
            // INFO is skipped; WARN against ERROR(4) gives -1, so ERROR is written.
            if (minLevel.compareTo(logEvent.level) <= 0) {
                LogLevel lvl2 = logEvent.level;
                String str2 = logEvent.message;
                String str3 = logEvent.tag;
                Throwable th2 = logEvent.throwable;
                // Each level picks the Log overload with or without a throwable. OFF (ordinal 5)
                // passes the threshold but matches no branch, so nothing is written.
                if (lvl2 == LogLevel.VERBOSE && th2 == null) {
                    Log.v(str3, str2);
                } else if (lvl2 == LogLevel.VERBOSE && th2 != null) {
                    Log.v(str3, str2, th2);
                } else if (lvl2 == LogLevel.DEBUG && th2 == null) {
                    Log.d(str3, str2);
                } else if (lvl2 == LogLevel.DEBUG && th2 != null) {
                    Log.d(str3, str2, th2);
                } else if (lvl2 == LogLevel.INFO && th2 == null) {
                    Log.i(str3, str2);
                } else if (lvl2 == LogLevel.INFO && th2 != null) {
                    Log.i(str3, str2, th2);
                } else if (lvl2 == LogLevel.WARN && th2 == null) {
                    Log.w(str3, str2);
                } else if (lvl2 == LogLevel.WARN && th2 != null) {
                    Log.w(str3, str2, th2);
                } else if (lvl2 == LogLevel.ERROR && th2 == null) {
                    Log.e(str3, str2);
                } else if (lvl2 == LogLevel.ERROR && th2 != null) {
                    Log.e(str3, str2, th2);
                }
            }
        }
    }
}
