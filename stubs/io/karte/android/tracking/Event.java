// Stand-in for the KARTE SDK's tracking event (io.karte.android.tracking), which no registry here serves: NOT
// the real SDK. The common type of IdentifyEvent and ViewEvent: an event name and the values sent with it.
package io.karte.android.tracking;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class Event {
    public final String eventName;
    public final Map<String, Object> values;

    protected Event(String eventName, Map<String, ?> values) {
        this.eventName = eventName;
        this.values = values == null ? Collections.<String, Object>emptyMap()
                : Collections.unmodifiableMap(new LinkedHashMap<String, Object>(values));
    }
}
