/*
 * Runs one action on a captured target as a Runnable. Kinds 0 to 4 cast the target to
 * QueryInterceptorStatement and pass it to one of five static calls. Any other kind treats the
 * target as an InvalidationTracker and runs its auto-close callback.
 */
package androidx.room;

public final class n_2 implements Runnable {
    public final int kind;
    public final Object target;

    /**
     * The target must be a QueryInterceptorStatement for kinds 0 to 4 and an InvalidationTracker
     * otherwise. A mismatch only throws when run casts it.
     */
    public n_2(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                QueryInterceptorStatement.y((QueryInterceptorStatement) this.target);
                return;
            case 1:
                QueryInterceptorStatement.d((QueryInterceptorStatement) this.target);
                return;
            case 2:
                QueryInterceptorStatement.x((QueryInterceptorStatement) this.target);
                return;
            case 3:
                QueryInterceptorStatement.b((QueryInterceptorStatement) this.target);
                return;
            case 4:
                QueryInterceptorStatement.F((QueryInterceptorStatement) this.target);
                return;
            // Any kind above 4, or any negative kind, takes this branch.
            default:
                ((InvalidationTracker) this.target).onAutoCloseCallback();
                return;
        }
    }
}
