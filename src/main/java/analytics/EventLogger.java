package analytics;

import android.util.Log;

import measurement.LevelLogger;

/** The measurement log, one LevelLogger per level. */
public final class EventLogger {
    public final LevelLogger verbose = new LevelLogger(Log.VERBOSE);
    public final LevelLogger debug = new LevelLogger(Log.DEBUG);
    public final LevelLogger info = new LevelLogger(Log.INFO);
    public final LevelLogger warning = new LevelLogger(Log.WARN);
    public final LevelLogger error = new LevelLogger(Log.ERROR);

    /** The app id as a log line shows it. */
    public static Object safeAppId(String appId) {
        return appId;
    }
}
