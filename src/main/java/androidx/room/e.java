/*
 * Runs a void call on the input database with one captured Serializable. Kind 0 sets it as the
 * locale, and any other kind executes it as an SQL string.
 */
package androidx.room;

import androidx.arch.core.util.Function;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.io.Serializable;
import java.util.Locale;

public final class e implements Function {
    public final int kind;
    public final Serializable value;

    /**
     * The Serializable must be a Locale for kind 0 and a String for any other kind. This is only
     * checked when apply casts it.
     */
    public e(Serializable serializable, int kind) {
        this.kind = kind;
        this.value = serializable;
    }

    @Override
    public final Object apply(Object input) {
        int kind = this.kind;
        Serializable serializable = this.value;
        switch (kind) {
            // Both calls return nothing, so apply returns null.
            case 0:
                ((SupportSQLiteDatabase) input).setLocale((Locale) serializable);
                return null;
            default:
                ((SupportSQLiteDatabase) input).execSQL((String) serializable);
                return null;
        }
    }
}
