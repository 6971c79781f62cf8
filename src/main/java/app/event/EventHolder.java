package app.event;

import com.google.android.gms.internal.measurement.RuleEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * An event while the event rules run over it: the original, the current (edited) copy, and the
 * events the rules created.
 */
public final class EventHolder {
    public final RuleEvent original;
    public RuleEvent current;
    public final List<RuleEvent> createdEvents = new ArrayList<>();

    public EventHolder(RuleEvent event) {
        this.original = event;
        this.current = (RuleEvent) event.clone();
    }
}
