// Stand-in for the Adobe Experience Platform Mobile SDK v5 (com.adobe.marketing.mobile), which no registry here
// serves (the v4 library com.adobe.mobile is served and used as it is): NOT the real SDK. It sends nothing; it keeps
// each event the app dispatches so that a caller or a test can read them back.
package com.adobe.marketing.mobile;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class MobileCore {
    private static final List<Event> dispatchedEvents = new ArrayList<>();

    private MobileCore() {
    }

    public static synchronized void dispatchEvent(Event event) {
        dispatchedEvents.add(event);
    }

    /** The events dispatched so far, oldest first. */
    public static synchronized List<Event> getDispatchedEvents() {
        return Collections.unmodifiableList(new ArrayList<>(dispatchedEvents));
    }
}
