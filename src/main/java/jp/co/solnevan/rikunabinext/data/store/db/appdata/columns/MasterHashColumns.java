/*
 * Names the master hash table's columns: _ID, hash_name and hash_value. MasterHashDao looks rows
 * up and saves them by hash_name.
 */
package jp.co.solnevan.rikunabinext.data.store.db.appdata.columns;

import android.provider.BaseColumns;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class MasterHashColumns implements BaseColumns {

	public static final List<String> columnList;

	public static final String[] columns = new String[] { _ID, "hash_name", "hash_value" };

	static {
		columnList = Collections.unmodifiableList(Arrays.asList(MasterHashColumns.columns));
	}
}
