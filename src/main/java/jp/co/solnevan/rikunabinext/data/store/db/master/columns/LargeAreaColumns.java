/*
 * Gives four column names, with large_area_code ahead of code, name and seq, both as an array and
 * as a read-only list over it.
 */
package jp.co.solnevan.rikunabinext.data.store.db.master.columns;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class LargeAreaColumns {
    public static final String[] columnNames = {
            "large_area_code", "code", "name", "seq"
            };
    public static final List<String> columnList;

    static {
        columnList = Collections.unmodifiableList(Arrays.asList(columnNames));
    }
}
