package com.google.android.gms.internal.measurement;

import java.util.HashMap;
import java.util.Map;

/** An analytics event as the event rules see it: its name a_3, timestamp b and parameters c. */
public final class RuleEvent implements Cloneable {
    public String a_3;
    public long b;
    public Map<String, Object> c;

    public RuleEvent(Map<String, Object> params, String name, long timestamp) {
        this.a_3 = name;
        this.b = timestamp;
        this.c = params;
    }

    /** A copy whose parameters can change without touching this one's. */
    @Override
    public final Object clone() {
        return new RuleEvent(new HashMap<>(c), a_3, b);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof RuleEvent)) {
            return false;
        }
        RuleEvent other = (RuleEvent) o;
        return b == other.b && a_3.equals(other.a_3) && c.equals(other.c);
    }

    @Override
    public int hashCode() {
        return (a_3.hashCode() * 31 + Long.hashCode(b)) * 31 + c.hashCode();
    }

    @Override
    public String toString() {
        return "Event{name='" + a_3 + "', timeStamp=" + b + ", params=" + c + "}";
    }
}
