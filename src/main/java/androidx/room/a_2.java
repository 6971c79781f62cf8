/*
 * Stands for one forwarded database or statement operation, chosen by kind, as a single Function.
 * Kinds 0, 1 and 3 to 13 cast the input to SupportSQLiteDatabase, while kind 2 and kinds from 14
 * up cast it to SupportSQLiteStatement. The caller must therefore pair the kind with the right
 * input, or the cast throws ClassCastException. Primitive results are boxed because apply returns
 * Object.
 */
package androidx.room;

import androidx.arch.core.util.Function;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class a_2 implements Function {
    public final int kind;

    public a_2(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object input) {
        // Kinds 0 to 2 hand the input to static helpers. The other kinds call the library method
        // directly.
        switch (this.kind) {
            case 0:
                return AutoClosingRoomOpenHelper.AutoClosingSupportSQLiteDatabase.L((SupportSQLiteDatabase) input);
            case 1:
                return AutoClosingRoomOpenHelper.AutoClosingSupportSQLiteDatabase.N((SupportSQLiteDatabase) input);
            case 2:
                return AutoClosingRoomOpenHelper.AutoClosingSupportSqliteStatement.b((SupportSQLiteStatement) input);
            case 3:
                return Integer.valueOf(((SupportSQLiteDatabase) input).getVersion());
            case 4:
                return Boolean.valueOf(((SupportSQLiteDatabase) input).isDbLockedByCurrentThread());
            case 5:
                return Boolean.valueOf(((SupportSQLiteDatabase) input).isReadOnly());
            case 6:
                return Boolean.valueOf(((SupportSQLiteDatabase) input).inTransaction());
            case 7:
                return ((SupportSQLiteDatabase) input).getAttachedDbs();
            case 8:
                return Long.valueOf(((SupportSQLiteDatabase) input).getMaximumSize());
            case 9:
                return Boolean.valueOf(((SupportSQLiteDatabase) input).isDatabaseIntegrityOk());
            case 10:
                return Long.valueOf(((SupportSQLiteDatabase) input).getPageSize());
            case 11:
                return ((SupportSQLiteDatabase) input).getPath();
            case 12:
                return Boolean.valueOf(((SupportSQLiteDatabase) input).yieldIfContendedSafely());
            // Cases 12 and 13 run the same call, so either code gives the same result.
            case 13:
                return Boolean.valueOf(((SupportSQLiteDatabase) input).yieldIfContendedSafely());
            case 14:
                return Integer.valueOf(((SupportSQLiteStatement) input).executeUpdateDelete());
            case 15:
                return ((SupportSQLiteStatement) input).simpleQueryForString();
            case 16:
                return Long.valueOf(((SupportSQLiteStatement) input).executeInsert());
            // Any kind not listed, including 17 and negative values, runs simpleQueryForLong.
            default:
                return Long.valueOf(((SupportSQLiteStatement) input).simpleQueryForLong());
        }
    }
}
