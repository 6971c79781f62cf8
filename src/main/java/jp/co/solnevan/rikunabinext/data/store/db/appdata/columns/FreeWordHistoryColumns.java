/*
 * Names the free-word history table's columns: _ID, date and freeword. columnList is a read-only
 * view in the same order.
 */
package jp.co.solnevan.rikunabinext.data.store.db.appdata.columns;

import android.provider.BaseColumns;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class FreeWordHistoryColumns implements BaseColumns {

	public static final List<String> columnList;

	public static final String[] columns = new String[] { _ID, "date", "freeword" };

	static {
		columnList = Collections.unmodifiableList(Arrays.asList(FreeWordHistoryColumns.columns));
	}

}
