package app.measurement;

import analytics.EventLogger;
import measurement.MeasurementUtils;

/** The measurement service: the components it holds, here its log, its worker and its trigger registrar. */
public final class MeasurementService {
    public EventLogger logger;
    /** The worker's checks (thread, trigger eligibility). */
    public MeasurementUtils utils;
    /** The measurement worker thread's checks, as the install referrer client reaches them. */
    public MeasurementUtils worker;
    public AppCallbackHolder registrar;

    /** A component must exist before it is used. */
    public static void checkInitialized(Object component) {
        if (component == null) {
            throw new IllegalStateException("Component not created");
        }
    }
}
