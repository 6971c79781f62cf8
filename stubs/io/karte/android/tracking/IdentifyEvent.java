// Stand-in for the KARTE SDK's identify event (io.karte.android.tracking.IdentifyEvent), which no registry here
// serves: NOT the real SDK. Holds the user attributes the app identifies the user with.
package io.karte.android.tracking;

import java.util.Map;

public final class IdentifyEvent extends Event {
    public IdentifyEvent(Map<String, ?> values) {
        super("identify", values);
    }
}
