/*
 * Runnable that lowers the owning RateLimit's field a by a fixed amount, floors it at zero, then
 * runs an optional callback.
 */
package io.karte.android.tracking.queue;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class RateLimit$decrementWithDelay$1 implements Runnable {
    public final int $amount;
    public final Function0 $callback;
    public final RateLimit this$0;

    @Override // java.lang.Runnable
    public final void run() {
        this.this$0.a -= this.$amount;
        // Floors the value at zero: with a at 2 and an amount of 5, a becomes 0 instead of -3.
        if (this.this$0.a < 0) {
            this.this$0.a = 0;
        }
        Function0 function0 = this.$callback;
        if (function0 != null) {
            Unit unit = (Unit) function0.invoke();
        }
    }

    public RateLimit$decrementWithDelay$1(RateLimit rateLimit, int i, Function0 function0) {
        this.this$0 = rateLimit;
        this.$amount = i;
        this.$callback = function0;
    }
}
