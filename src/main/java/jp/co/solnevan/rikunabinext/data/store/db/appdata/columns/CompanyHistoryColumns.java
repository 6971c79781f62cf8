/*
 * Names the company search history table's columns, with _ID from BaseColumns first. columnList is
 * a read-only list view over the same array.
 */
package jp.co.solnevan.rikunabinext.data.store.db.appdata.columns;

import android.provider.BaseColumns;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class CompanyHistoryColumns implements BaseColumns {

	public static final List<String> columnList;

	public static final String[] columns = new String[] { _ID, "search_date", "keyword", "keyword_search_div" };

	static {
		columnList = Collections.unmodifiableList(Arrays.asList(CompanyHistoryColumns.columns));
	}

}
