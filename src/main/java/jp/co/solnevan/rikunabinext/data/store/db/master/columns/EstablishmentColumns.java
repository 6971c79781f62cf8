/*
 * Holds the column names code, name and seq in array order, and also exposes them as a list that
 * rejects modification.
 */
package jp.co.solnevan.rikunabinext.data.store.db.master.columns;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class EstablishmentColumns {
    public static final String[] columnNames = {
            "code", "name", "seq"
            };
    public static final List<String> columnList;

    static {
        columnList = Collections.unmodifiableList(Arrays.asList(columnNames));
    }
}
