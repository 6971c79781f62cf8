package app.measurement;

import analytics.EventLogger;

/** The measurement service: the components it holds, here its log. */
public final class MeasurementService {
    public EventLogger logger;

    /** A component must exist before it is used. */
    public static void checkInitialized(Object component) {
        if (component == null) {
            throw new IllegalStateException("Component not created");
        }
    }
}
