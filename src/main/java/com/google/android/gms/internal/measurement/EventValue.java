package com.google.android.gms.internal.measurement;

import app.event.EventHolder;

/** The event under the rules, as the object value a rule function gets. */
public final class EventValue extends ObjectValue {
    public final EventHolder event;

    public EventValue(EventHolder event) {
        this.event = event;
    }
}
