package app.analytics2;

import r9.a_2;

public final class DecrementTask implements Runnable {
    public final a_2 onDone;
    public final RateLimiter counter;
    public final int amount;

    public DecrementTask(RateLimiter rateLimiter, int amount, a_2 action) {
        this.counter = rateLimiter;
        this.amount = amount;
        this.onDone = action;
    }

    @Override
    public final void run() {
        RateLimiter rateLimiter = this.counter;
        rateLimiter.count -= this.amount;
        // Clamps at zero, so a decrement larger than the current count never leaves it negative.
        if (rateLimiter.count < 0) {
            rateLimiter.count = 0;
        }
        a_2 action = this.onDone;
        // With no callback only the count changes.
        if (action != null) {
            action.invoke();
        }
    }
}
