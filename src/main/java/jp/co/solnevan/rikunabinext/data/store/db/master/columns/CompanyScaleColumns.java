/*
 * Declares the three column names of a master table, code, name and seq, as a public array plus a
 * read-only list view of it.
 */
package jp.co.solnevan.rikunabinext.data.store.db.master.columns;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class CompanyScaleColumns {
    public static final String[] columnNames = {
            "code", "name", "seq"
            };
    public static final List<String> columnList;

    static {
        columnList = Collections.unmodifiableList(Arrays.asList(columnNames));
    }
}
