/*
 * Names the per-job viewing table's columns: _ID, job_id, view counts and times, and application
 * state flags. columnList exposes them read-only in this order.
 */
package jp.co.solnevan.rikunabinext.data.store.db.appdata.columns;

import android.provider.BaseColumns;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class ViewJobColumns implements BaseColumns {

	public static final List<String> columnList;

	/**
	 * カラムリスト
	 */
	public static final String[] columns = new String[] { _ID, "job_id", "view_count", "end_date", "will_not_apply",
			"last_view_time", "already_applied", "went_app_form", "considered_view_count", "last_promotion_time",
			"total_view_time", "showed_apply_immediately_balloon" };

	static {
		columnList = Collections.unmodifiableList(Arrays.asList(ViewJobColumns.columns));
	}
}
