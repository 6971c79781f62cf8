/*
 * Names five columns, two area codes followed by code, name and seq, exposed as an array and as a
 * read-only list of it.
 */
package jp.co.solnevan.rikunabinext.data.store.db.master.columns;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class MiddleAreaColumns {
    public static final String[] columnNames = {
            "large_area_code", "middle_area_code", "code", "name", "seq"
            };
    public static final List<String> columnList;

    static {
        columnList = Collections.unmodifiableList(Arrays.asList(columnNames));
    }
}
