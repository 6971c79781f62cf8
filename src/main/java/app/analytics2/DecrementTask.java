package app.analytics2;

import r9.Action;

public final class DecrementTask implements Runnable {
    public final Action onDone;
    public final RateLimiter counter;
    public final int amount;

    public DecrementTask(RateLimiter rateLimiter, int amount, DoneCallback action) {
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
        Action action = this.onDone;
        // With no callback only the count changes.
        if (action != null) {
            action.invoke();
        }
    }
}
