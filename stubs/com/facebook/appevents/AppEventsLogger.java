// Stand-in for the Facebook SDK's app event logger (com.facebook.appevents.AppEventsLogger). The registry serves
// com.facebook.android:facebook-core, but that SDK needs a Facebook app id and its own initialization, which the
// app does not have (newLogger throws "The SDK has not been initialized"). NOT the real SDK: it sends nothing and
// keeps each event the app logs (its name and parameters) so that a caller or a test can read them back.
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class AppEventsLogger {
    /** An event logged by the app. */
    public static final class LoggedEvent {
        public final String eventName;
        public final Bundle parameters;

        LoggedEvent(String eventName, Bundle parameters) {
            this.eventName = eventName;
            this.parameters = parameters == null ? null : new Bundle(parameters);
        }
    }

    private static final List<LoggedEvent> loggedEvents = new ArrayList<>();

    private AppEventsLogger() {
    }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logEvent(String eventName, Bundle parameters) {
        synchronized (loggedEvents) {
            loggedEvents.add(new LoggedEvent(eventName, parameters));
        }
    }

    /** The events logged so far, oldest first. */
    public static List<LoggedEvent> getLoggedEvents() {
        synchronized (loggedEvents) {
            return Collections.unmodifiableList(new ArrayList<>(loggedEvents));
        }
    }
}
