/*
 * Declares six column names, three location codes before code, name and seq, as an array and a
 * read-only list view backed by it.
 */
package jp.co.solnevan.rikunabinext.data.store.db.master.columns;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class SmallAreaColumns {
    public static final String[] columnNames = {
            "large_area_code", "middle_area_code", "city_code", "code", "name", "seq"
            };
    public static final List<String> columnList;

    static {
        columnList = Collections.unmodifiableList(Arrays.asList(columnNames));
    }
}
