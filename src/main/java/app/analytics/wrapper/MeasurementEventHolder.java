/*
 * Holds one event object in a public final field that the constructor sets once.
 */
package app.analytics.wrapper;

import com.google.android.gms.internal.measurement.f1_2;

public final class MeasurementEventHolder {
    public final f1_2 event;

    public MeasurementEventHolder(f1_2 event) {
        this.event = event;
    }
}
