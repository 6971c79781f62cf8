/*
 * Keeps the code, name and seq column names; the list is a read-only view over the array, so both
 * share one order.
 */
package jp.co.solnevan.rikunabinext.data.store.db.master.columns;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class IncomeColumns {
    public static final String[] columnNames = {
            "code", "name", "seq"
            };
    public static final List<String> columnList;

    static {
        columnList = Collections.unmodifiableList(Arrays.asList(columnNames));
    }
}
