/*
 * Wraps one of two static QueryInterceptorDatabase calls, each taking the captured database, SQL
 * string and argument list, as a Runnable. Kind 0 picks the first call, and any other kind picks
 * the second.
 */
package androidx.room;

import java.util.ArrayList;
import java.util.List;

public final class l_2 implements Runnable {
    public final int kind;
    public final QueryInterceptorDatabase database;
    public final String sql;
    public final List bindArgs;

    /**
     * The parameter is an ArrayList, but the field keeps it as a plain List.
     */
    public l_2(QueryInterceptorDatabase queryInterceptorDatabase, String sql, ArrayList arrayList, int kind) {
        this.kind = kind;
        this.database = queryInterceptorDatabase;
        this.sql = sql;
        this.bindArgs = arrayList;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                QueryInterceptorDatabase.J(this.database, this.sql, this.bindArgs);
                return;
            default:
                QueryInterceptorDatabase.y(this.database, this.sql, this.bindArgs);
                return;
        }
    }
}
