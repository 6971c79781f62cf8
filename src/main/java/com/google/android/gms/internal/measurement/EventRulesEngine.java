package com.google.android.gms.internal.measurement;

import app.event.EventHolder;

/** The event rules engine (EES) loaded for an app; lastRun holds the last event it ran on. */
public abstract class EventRulesEngine {
    public EventHolder lastRun;

    /**
     * Runs the rules on event, with lastRun set to a new EventHolder of it: lastRun.current is then the event
     * as the rules edited it and lastRun.createdEvents the events they logged. False when no rule applied.
     */
    public abstract boolean run(RuleEvent event) throws zzd;
}
