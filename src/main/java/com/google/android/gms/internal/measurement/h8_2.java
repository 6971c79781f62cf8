package com.google.android.gms.internal.measurement;

import app.event.EventHolder;

/** The event under the rules, as the object value a rule function gets. */
public final class h8_2 extends m_2 {
    public final EventHolder b;

    public h8_2(EventHolder event) {
        this.b = event;
    }
}
