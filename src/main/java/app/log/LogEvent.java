/*
 * Carries one log call's level, tag, message and throwable from Logger.log to the writing branch,
 * with equality and hashing by content.
 */
package app.log;

import kotlin.jvm.internal.Intrinsics;

/**
 * Value holder for one log call. Only message goes through Intrinsics.checkNotNullParameter; level, tag and throwable are
 * stored as given and may be null.
 */
public final class LogEvent {
    public final LogLevel level;
    public final String tag;
    public final String message;
    public final Throwable throwable;

    public LogEvent(LogLevel level, String tag, String message, Throwable throwable) {
        Intrinsics.checkNotNullParameter(message, "message");
        this.level = level;
        this.tag = tag;
        this.message = message;
        this.throwable = throwable;
    }

    /**
     * Field-by-field comparison through null-safe areEqual. Throwable does not override equals, so
     * two events holding distinct but identical-looking exceptions are unequal.
     */
    @Override
    public final boolean equals(Object object) {
        if (this != object) {
            if (object instanceof LogEvent) {
                LogEvent logEvent = (LogEvent) object;
                if (Intrinsics.areEqual(this.level, logEvent.level) && Intrinsics.areEqual(this.tag, logEvent.tag) && Intrinsics.areEqual(this.message, logEvent.message) && Intrinsics.areEqual(this.throwable, logEvent.throwable)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Folds the fields in the order equals checks them, multiplying by 31 and treating null as 0.
     * With only message set, hashing to h, the result is (0·31+0)·31 = 0, then (0+h)·31, plus 0 =
     * 31·h.
     */
    @Override
    public final int hashCode() {
        LogLevel logLevel = this.level;
        int hashCode = (logLevel != null ? logLevel.hashCode() : 0) * 31;
        String str = this.tag;
        int hashCode2 = (hashCode + (str != null ? str.hashCode() : 0)) * 31;
        String str2 = this.message;
        int hashCode3 = (hashCode2 + (str2 != null ? str2.hashCode() : 0)) * 31;
        Throwable th = this.throwable;
        return hashCode3 + (th != null ? th.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "LogEvent(level=" + this.level + ", tag=" + this.tag + ", message=" + this.message + ", throwable=" + this.throwable + ")";
    }
}
