package analytics;

import com.google.android.gms.measurement.internal.zzac;
import com.google.android.gms.measurement.internal.zzau;
import com.google.android.gms.measurement.internal.zzlk;
import com.google.android.gms.measurement.internal.zzq;

/** The measurement worker's side of the service: its storages and the changes it applies for an app. */
public abstract class MeasurementChecks {
    public final EventStorage eventStorage;
    public final AppStorage storage;
    public final EventUtils utils;

    protected MeasurementChecks(EventStorage eventStorage, AppStorage storage, EventUtils utils) {
        this.eventStorage = eventStorage;
        this.storage = storage;
        this.utils = utils;
    }

    /** Throws unless called on the measurement worker thread. */
    public abstract void ensureWorker();

    public abstract EventLogger logger();

    public abstract void setConditionalProperty(zzac property, zzq app);

    public abstract void removeConditionalProperty(zzac property, zzq app);

    public abstract void logEvent(zzau event, String appId);

    public abstract void setUserProperty(zzlk property, zzq app);

    public abstract void removeUserProperty(String name, zzq app);
}
