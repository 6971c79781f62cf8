/*
 * Gives five column names, starting with middle_category_code and ending with alt_seq and seq, as
 * an array and an unmodifiable list over it.
 */
package jp.co.solnevan.rikunabinext.data.store.db.master.columns;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class SkillColumns {
    public static final String[] columnNames = {
            "middle_category_code", "code", "name", "alt_seq", "seq"
            };
    public static final List<String> columnList;

    static {
        columnList = Collections.unmodifiableList(Arrays.asList(columnNames));
    }
}
