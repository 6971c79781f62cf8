/*
 * Names five columns, two category codes before code, name and seq; the array and the read-only
 * list report them in the same order.
 */
package jp.co.solnevan.rikunabinext.data.store.db.master.columns;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class JobTypeColumns {
    public static final String[] columnNames = {
            "category_code", "middle_category_code", "code", "name", "seq"
            };
    public static final List<String> columnList;

    static {
        columnList = Collections.unmodifiableList(Arrays.asList(columnNames));
    }
}
