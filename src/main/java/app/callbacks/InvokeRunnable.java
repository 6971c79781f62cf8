package app.callbacks;

import functions.Action;

public final class InvokeRunnable implements Runnable {
    public final int kind;
    public final Action action;

    public InvokeRunnable(int i, Action runnable) {
        this.kind = i;
        this.action = runnable;
    }

    @Override
    public final void run() {
        int i = this.kind;
        Action action = this.action;
        // Every kind runs the action the same way, so the value of kind has no effect.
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
