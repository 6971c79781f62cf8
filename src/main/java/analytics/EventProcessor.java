package analytics;

import com.google.android.gms.measurement.internal.zzau;
import com.google.android.gms.measurement.internal.zzq;

/** The measurement service's entry for events and properties; the work runs on the worker through checks. */
public abstract class EventProcessor {
    public final MeasurementChecks checks;

    protected EventProcessor(MeasurementChecks checks) {
        this.checks = checks;
    }

    /** Stores and uploads the event of the app. */
    public abstract void processEvent(zzau event, zzq app);
}
