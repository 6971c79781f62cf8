package analytics;

import app.measurement.MeasurementService;

/** Asks the Play Store's install referrer service for the referrer, on the measurement worker. */
public final class ReferrerClient {
    public final MeasurementService measurement;

    public ReferrerClient(MeasurementService measurement) {
        this.measurement = measurement;
    }
}
