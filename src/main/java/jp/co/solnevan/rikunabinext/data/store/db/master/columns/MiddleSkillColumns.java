/*
 * Lists four column names with no plain code column, two category codes then name and seq, as an
 * array and a read-only list.
 */
package jp.co.solnevan.rikunabinext.data.store.db.master.columns;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class MiddleSkillColumns {
    public static final String[] columnNames = {
            "category_code", "middle_category_code", "name", "seq"
            };
    public static final List<String> columnList;

    static {
        columnList = Collections.unmodifiableList(Arrays.asList(columnNames));
    }
}
