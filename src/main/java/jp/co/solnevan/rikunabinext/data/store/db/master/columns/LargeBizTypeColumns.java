/*
 * Holds five column names, with seq before alt_seq, as an array plus an unmodifiable list backed
 * by that array.
 */
package jp.co.solnevan.rikunabinext.data.store.db.master.columns;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class LargeBizTypeColumns {
    public static final String[] columnNames = {
            "category_code", "code", "name", "seq", "alt_seq"
            };
    public static final List<String> columnList;

    static {
        columnList = Collections.unmodifiableList(Arrays.asList(columnNames));
    }
}
