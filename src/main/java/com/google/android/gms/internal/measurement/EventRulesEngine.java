package com.google.android.gms.internal.measurement;

import app.event.EventHolder;

/** The event rules engine (EES) loaded for an app; c holds the last event it ran on. */
public abstract class EventRulesEngine {
    public EventHolder c;

    /**
     * Runs the rules on event, with c set to a new EventHolder of it: c.current is then the event as the rules edited
     * it and c.createdEvents the events they logged. False when no rule applied.
     */
    public abstract boolean b(RuleEvent event) throws zzd;
}
