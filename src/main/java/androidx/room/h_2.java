/*
 * Passes two captured objects and the input database to one of two static helpers. Kind 0 treats
 * them as an SQL string and an Object[] of arguments for a database helper. Any other kind treats
 * them as an auto-closing statement and a Function for a statement helper.
 */
package androidx.room;

import androidx.arch.core.util.Function;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class h_2 implements Function {
    public final int kind;
    public final Object first;
    public final Object second;

    /**
     * The types of first and second are only checked by the casts in apply, so they must match the
     * kind chosen here.
     */
    public h_2(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object apply(Object input) {
        int kind = this.kind;
        Object second = this.second;
        Object first = this.first;
        SupportSQLiteDatabase it = (SupportSQLiteDatabase) input;
        switch (kind) {
            case 0:
                return AutoClosingRoomOpenHelper.AutoClosingSupportSQLiteDatabase.b((String) first, (Object[]) second, it);
            default:
                return AutoClosingRoomOpenHelper.AutoClosingSupportSqliteStatement.d((AutoClosingRoomOpenHelper.AutoClosingSupportSqliteStatement) first, (Function) second, it);
        }
    }
}
