package measurement;

/** Checks of the measurement worker. */
public interface MeasurementUtils {
    /** Throws unless called on the measurement worker thread. */
    void checkThread();

    /** 1 when the app may register triggers; any other value means it may not. */
    int triggerEligibility();
}
