/*
 * Passes the captured int and the input database to one of three static helpers: kind 0 and kind 1
 * each have their own helper, and any other kind goes to the third.
 */
package androidx.room;

import androidx.arch.core.util.Function;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class c_2 implements Function {
    public final int kind;
    public final int value;

    /**
     * The value comes first and the kind second here, which is the reverse of the parameter order
     * in g_2.
     */
    public c_2(int value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final Object apply(Object input) {
        int kind = this.kind;
        int value = this.value;
        SupportSQLiteDatabase it = (SupportSQLiteDatabase) input;
        switch (kind) {
            case 0:
                return AutoClosingRoomOpenHelper.AutoClosingSupportSQLiteDatabase.M(value, it);
            case 1:
                return AutoClosingRoomOpenHelper.AutoClosingSupportSQLiteDatabase.O(value, it);
            default:
                return AutoClosingRoomOpenHelper.AutoClosingSupportSQLiteDatabase.J(value, it);
        }
    }
}
