package measurement;

import android.os.Bundle;

import analytics.EventLogger;

/** The measurement session as the background task sees it: its log, settings, flags, engagement timer and event log. */
public abstract class SessionTracker {
    public final BackgroundTimer timer;
    /** Set once the app went to the background. */
    public boolean inBackground;

    protected SessionTracker(BackgroundTimer timer) {
        this.timer = timer;
    }

    /** Throws unless called on the measurement worker thread. */
    public abstract void checkThread();

    public abstract EventLogger logger();

    public abstract Settings settings();

    public abstract Config config();

    public abstract EventSink eventLogger();

    /** The measurement configuration: whether it is active, and its flags. */
    public interface Config extends Flags.Reader {
        boolean isActive();
    }

    /** Where measurement events are logged. */
    public interface EventSink {
        void logEvent(String origin, String name, Bundle params, long timestamp);
    }
}
