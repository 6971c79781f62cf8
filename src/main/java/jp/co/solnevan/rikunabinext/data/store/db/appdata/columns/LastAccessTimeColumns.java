/*
 * Names the columns of a table holding a last access time per job_id, plus _ID. columnList is a
 * read-only view of columns.
 */
package jp.co.solnevan.rikunabinext.data.store.db.appdata.columns;

import android.provider.BaseColumns;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class LastAccessTimeColumns implements BaseColumns {

	public static final List<String> columnList;

	public static final String[] columns = new String[] { _ID, "job_id", "last_access_time" };

	static {
		columnList = Collections.unmodifiableList(Arrays.asList(LastAccessTimeColumns.columns));
	}

}
