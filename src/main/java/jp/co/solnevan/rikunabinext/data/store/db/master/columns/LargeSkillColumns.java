/*
 * Lists seven column names, with category codes, names and a concat_name before seq, as an array
 * and an unmodifiable list over it.
 */
package jp.co.solnevan.rikunabinext.data.store.db.master.columns;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class LargeSkillColumns {
    public static final String[] columnNames = {
            "category_code", "code", "name",
            "middle_category_code", "middle_category_name", "concat_name", "seq"
            };
    public static final List<String> columnList;

    static {
        columnList = Collections.unmodifiableList(Arrays.asList(columnNames));
    }
}
