package measurement;

import android.util.Log;

/** One level of the measurement log: writes to the Android log under the tag "FA" at its priority. */
public final class LevelLogger {
    private final int priority;

    public LevelLogger(int priority) {
        this.priority = priority;
    }

    public final void log(String message) {
        Log.println(priority, "FA", message);
    }

    /** Logs "message: value". */
    public final void logValue(Object value, String message) {
        Log.println(priority, "FA", message + ": " + value);
    }

    /** Logs "message: first, second". */
    public final void logValues(Object first, String message, Object second) {
        Log.println(priority, "FA", message + ": " + first + ", " + second);
    }
}
