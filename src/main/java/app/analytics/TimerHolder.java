/*
 * Pairs one referrer timer and one lifecycle timer, each with its own thread name.
 */
package app.analytics;

public final class TimerHolder {
    public final TimerState referrerTimer = new TimerState("ADBReferrerTimer");
    public final TimerState lifecycleTimer = new TimerState("ADBLifecycleTimer");
}
