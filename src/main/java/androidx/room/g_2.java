/*
 * Passes the captured long and the input database to one of two static helpers, the first for kind
 * 0 and the second for any other kind.
 */
package androidx.room;

import androidx.arch.core.util.Function;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class g_2 implements Function {
    public final int kind;
    public final long value;

    /**
     * Kind comes before value here, unlike c_2, whose constructor takes the value first.
     */
    public g_2(int kind, long value) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final Object apply(Object input) {
        int kind = this.kind;
        long value = this.value;
        SupportSQLiteDatabase it = (SupportSQLiteDatabase) input;
        switch (kind) {
            case 0:
                return AutoClosingRoomOpenHelper.AutoClosingSupportSQLiteDatabase.I(value, it);
            default:
                return AutoClosingRoomOpenHelper.AutoClosingSupportSQLiteDatabase.G(value, it);
        }
    }
}
