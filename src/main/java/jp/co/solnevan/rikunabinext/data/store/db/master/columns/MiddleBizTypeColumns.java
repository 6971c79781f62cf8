/*
 * Declares five column names with alt_seq before seq, the reverse of the large business-type
 * columns, as an array and a read-only list.
 */
package jp.co.solnevan.rikunabinext.data.store.db.master.columns;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class MiddleBizTypeColumns {
    public static final String[] columnNames = {
            "category_code", "code", "name", "alt_seq", "seq"
            };
    public static final List<String> columnList;

    static {
        columnList = Collections.unmodifiableList(Arrays.asList(columnNames));
    }
}
