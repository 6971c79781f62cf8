package outline.shared.text.log;

import android.util.Log;

/**
 * Error log lines of the form "prefix, the cause's message, suffix".
 */
public final class LogOutline {
    private LogOutline() {
    }

    public static StringBuilder newBuilder(String prefix) {
        return new StringBuilder(prefix);
    }

    public static void logError(Throwable cause, StringBuilder message, String suffix, String tag, Throwable thrown) {
        message.append(cause.getMessage()).append(suffix);
        Log.e(tag, message.toString(), thrown);
    }
}
