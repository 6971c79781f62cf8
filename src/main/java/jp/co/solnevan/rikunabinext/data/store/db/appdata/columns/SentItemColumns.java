/*
 * Names the sent item table's columns. The column to is written as [to], SQLite's bracket quoting,
 * so it is read as a name and not as a keyword.
 */
package jp.co.solnevan.rikunabinext.data.store.db.appdata.columns;

import android.provider.BaseColumns;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class SentItemColumns implements BaseColumns {

	public static final List<String> columnList;

	public static final String[] columns = new String[] { _ID, "message_id", "corp_code", "window_code", "title", "[to]",
			"sent_date", "summary", "pubmit_end_flag", "msg_occr_route", "is_star" };

	static {
		columnList = Collections.unmodifiableList(Arrays.asList(SentItemColumns.columns));
	}
}
