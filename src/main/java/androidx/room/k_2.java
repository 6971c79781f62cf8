/*
 * Wraps one of two static QueryInterceptorDatabase calls as a Runnable. Each call gets the
 * captured database, query and program together. Kind 0 picks the first call, and any other kind
 * picks the second.
 */
package androidx.room;

import androidx.sqlite.db.SupportSQLiteQuery;

public final class k_2 implements Runnable {
    public final int kind;
    public final QueryInterceptorDatabase database;
    public final SupportSQLiteQuery query;
    public final QueryInterceptorProgram program;

    /**
     * All three objects are stored as given and are only used when run executes.
     */
    public k_2(QueryInterceptorDatabase queryInterceptorDatabase, SupportSQLiteQuery supportSQLiteQuery, QueryInterceptorProgram queryInterceptorProgram, int kind) {
        this.kind = kind;
        this.database = queryInterceptorDatabase;
        this.query = supportSQLiteQuery;
        this.program = queryInterceptorProgram;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                QueryInterceptorDatabase.K(this.database, this.query, this.program);
                return;
            default:
                QueryInterceptorDatabase.H(this.database, this.query, this.program);
                return;
        }
    }
}
