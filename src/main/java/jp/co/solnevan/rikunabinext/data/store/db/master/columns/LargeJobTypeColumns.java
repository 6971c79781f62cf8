/*
 * Declares four column names, category_code then code, name and seq, and wraps the array in a
 * read-only list view.
 */
package jp.co.solnevan.rikunabinext.data.store.db.master.columns;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class LargeJobTypeColumns {
    public static final String[] columnNames = {
            "category_code", "code", "name", "seq"
            };
    public static final List<String> columnList;

    static {
        columnList = Collections.unmodifiableList(Arrays.asList(columnNames));
    }
}
