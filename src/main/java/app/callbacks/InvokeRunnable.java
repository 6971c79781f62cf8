/*
 * Adapts a Kotlin Function0 to a Runnable: it is invoked once per run and its result is discarded.
 */
package app.callbacks;

import kotlin.jvm.functions.Function0;

public final class InvokeRunnable implements Runnable {
    /**
     * Every branch in run performs the same invoke, so kind never changes the behaviour.
     */
    public final int kind;
    public final Function0<?> action;

    public InvokeRunnable(int i, Function0<?> runnable) {
        this.kind = i;
        this.action = runnable;
    }

    @Override
    public final void run() {
        int i = this.kind;
        Function0<?> action = this.action;
        switch (i) {
            case 0:
                action.invoke();
                return;
            case 1:
                action.invoke();
                return;
            default:
                action.invoke();
                return;
        }
    }
}
