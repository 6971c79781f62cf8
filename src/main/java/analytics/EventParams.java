package analytics;

import android.os.Bundle;

import app.measurement.MeasurementService;

/** An event's parameters as the measurement storage keeps them: who logged it (origin), for which app, its name and time. */
public final class EventParams {
    public final MeasurementService measurement;
    public final String origin;
    public final String appId;
    public final String name;
    public final long timestamp;
    public final Bundle params;

    public EventParams(MeasurementService measurement, String origin, String appId, String name, long timestamp, Bundle params) {
        this.measurement = measurement;
        this.origin = origin;
        this.appId = appId;
        this.name = name;
        this.timestamp = timestamp;
        this.params = params;
    }
}
