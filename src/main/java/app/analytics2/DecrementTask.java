/*
 * Returns an amount to a RateLimiter's count when run, never letting the count drop below zero,
 * and then invokes the optional callback.
 */
package app.analytics2;

import kotlin.jvm.functions.Function0;

public final class DecrementTask implements Runnable {
    public final Function0 onDone;
    public final RateLimiter counter;
    public final int amount;

    public DecrementTask(RateLimiter rateLimiter, int amount, Function0 action) {
        this.counter = rateLimiter;
        this.amount = amount;
        this.onDone = action;
    }

    @Override
    public final void run() {
        RateLimiter rateLimiter = this.counter;
        rateLimiter.count -= this.amount;
        // The count has a floor of zero: a count of 3 with an amount of 5 ends at 0, not -2.
        if (rateLimiter.count < 0) {
            rateLimiter.count = 0;
        }
        Function0 action = this.onDone;
        if (action != null) {
            action.invoke();
        }
    }
}
