// Stand-in for the KARTE SDK's tracking service (io.karte.android.tracking.TrackingService), which no registry
// here serves: NOT the real SDK. It sends nothing; it keeps each event handed to it, under the member name the
// app's code calls (b), so that a caller or a test can read them back.
package io.karte.android.tracking;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class TrackingService {
    private final List<Event> events = new ArrayList<>();

    /**
     * Tracks an event. The app's code passes null for the visitor id and the completion; the stand-in keeps the
     * event only.
     */
    public synchronized void b(Event event, String visitorId, Object completion) {
        events.add(event);
    }

    /** The events tracked so far, oldest first. */
    public synchronized List<Event> getEvents() {
        return Collections.unmodifiableList(new ArrayList<>(events));
    }
}
