/*
 * Holds the same five column names in the same order as the job-type columns, as an array and an
 * unmodifiable list view.
 */
package jp.co.solnevan.rikunabinext.data.store.db.master.columns;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class MiddleJobTypeColumns {
    public static final String[] columnNames = {
            "category_code", "middle_category_code", "code", "name", "seq"
            };
    public static final List<String> columnList;

    static {
        columnList = Collections.unmodifiableList(Arrays.asList(columnNames));
    }
}
