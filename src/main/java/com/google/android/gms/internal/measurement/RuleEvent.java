package com.google.android.gms.internal.measurement;

import java.util.HashMap;
import java.util.Map;

/** An analytics event as the event rules see it: its name, timestamp and parameters. */
public final class RuleEvent implements Cloneable {
    public String name;
    public long timestamp;
    public Map<String, Object> params;

    public RuleEvent(Map<String, Object> params, String name, long timestamp) {
        this.name = name;
        this.timestamp = timestamp;
        this.params = params;
    }

    /** A copy whose parameters can change without touching this one's. */
    @Override
    public final Object clone() {
        return new RuleEvent(new HashMap<>(params), name, timestamp);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof RuleEvent)) {
            return false;
        }
        RuleEvent other = (RuleEvent) o;
        return timestamp == other.timestamp && name.equals(other.name) && params.equals(other.params);
    }

    @Override
    public int hashCode() {
        return (name.hashCode() * 31 + Long.hashCode(timestamp)) * 31 + params.hashCode();
    }

    @Override
    public String toString() {
        return "Event{name='" + name + "', timeStamp=" + timestamp + ", params=" + params + "}";
    }
}
