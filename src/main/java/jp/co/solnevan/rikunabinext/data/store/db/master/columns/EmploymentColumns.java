/*
 * Lists the code, name and seq columns as a public array and as an unmodifiable list backed by the
 * same array.
 */
package jp.co.solnevan.rikunabinext.data.store.db.master.columns;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class EmploymentColumns {
    public static final String[] columnNames = {
            "code", "name", "seq"
            };
    public static final List<String> columnList;

    static {
        columnList = Collections.unmodifiableList(Arrays.asList(columnNames));
    }
}
