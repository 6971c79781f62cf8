package app.event;

import com.google.android.gms.internal.measurement.c_2;

import java.util.ArrayList;
import java.util.List;

/**
 * An event while the event rules run over it: the original, the current (edited) copy, and the
 * events the rules created.
 */
public final class EventHolder {
    public final c_2 original;
    public c_2 current;
    public final List<c_2> createdEvents = new ArrayList<>();

    public EventHolder(c_2 event) {
        this.original = event;
        this.current = (c_2) event.clone();
    }
}
