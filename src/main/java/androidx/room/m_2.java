/*
 * Wraps one of two static QueryInterceptorDatabase calls on the captured database and SQL string
 * as a Runnable. Kind 0 picks the first call, and any other kind picks the second.
 */
package androidx.room;

public final class m_2 implements Runnable {
    public final int kind;
    public final QueryInterceptorDatabase database;
    public final String sql;

    public m_2(QueryInterceptorDatabase queryInterceptorDatabase, String sql, int kind) {
        this.kind = kind;
        this.database = queryInterceptorDatabase;
        this.sql = sql;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                QueryInterceptorDatabase.I(this.database, this.sql);
                return;
            default:
                QueryInterceptorDatabase.G(this.database, this.sql);
                return;
        }
    }
}
