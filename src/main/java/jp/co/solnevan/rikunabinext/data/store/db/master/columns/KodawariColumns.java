/*
 * Lists eight column names, four plain ones followed by four prefixed with sys_, as an array and
 * an unmodifiable list view of that array.
 */
package jp.co.solnevan.rikunabinext.data.store.db.master.columns;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class KodawariColumns {
    public static final String[] columnNames = {
            "code", "name", "div", "seq",
            "sys_code", "sys_name", "sys_name_seo", "sys_seq"
            };
    public static final List<String> columnList;

    static {
        columnList = Collections.unmodifiableList(Arrays.asList(columnNames));
    }
}
