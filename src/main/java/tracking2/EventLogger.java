package tracking2;

import android.os.Bundle;

import app.log.Logger;

/**
 * Writes a LogEvent, with its parameters when there are any, to the app log.
 */
public final class EventLogger {

    private EventLogger() {
    }

    public static void log(LogEvent event, Bundle params) {
        Logger.info("EventLogger", params == null ? event.name() : event.name() + " " + params);
    }
}
