/*
 * Pairs a duration in milliseconds with the ReasonCode giving its kind, both fixed at
 * construction.
 */
package model;

public final class Expiry {
    public final long durationMillis;
    public final ReasonCode kind;

    public Expiry(long durationMillis, ReasonCode kind) {
        this.durationMillis = durationMillis;
        this.kind = kind;
    }
}
