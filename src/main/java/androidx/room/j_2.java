/*
 * Wraps one of six static QueryInterceptorDatabase calls on the captured database as a Runnable,
 * so the call can be handed to code that accepts tasks. Kinds 0 to 4 each pick one call, and any
 * other kind runs the sixth.
 */
package androidx.room;

public final class j_2 implements Runnable {
    public final int kind;
    public final QueryInterceptorDatabase database;

    public j_2(QueryInterceptorDatabase queryInterceptorDatabase, int kind) {
        this.kind = kind;
        this.database = queryInterceptorDatabase;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                QueryInterceptorDatabase.d(this.database);
                return;
            case 1:
                QueryInterceptorDatabase.x(this.database);
                return;
            case 2:
                QueryInterceptorDatabase.F(this.database);
                return;
            case 3:
                QueryInterceptorDatabase.L(this.database);
                return;
            case 4:
                QueryInterceptorDatabase.b(this.database);
                return;
            // Any kind above 4, or any negative kind, reaches this call.
            default:
                QueryInterceptorDatabase.M(this.database);
                return;
        }
    }
}
