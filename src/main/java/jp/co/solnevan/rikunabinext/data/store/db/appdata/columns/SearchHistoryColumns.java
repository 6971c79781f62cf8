/*
 * Names the search history table's columns: search_date, code and name pairs for area, job type,
 * business type and skill at several levels, further condition pairs, flags, keyword fields and
 * condition_id. SearchHistoryDao builds its projection from columnList, so the order here is the
 * projection order.
 */
package jp.co.solnevan.rikunabinext.data.store.db.appdata.columns;

import android.provider.BaseColumns;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class SearchHistoryColumns implements BaseColumns {

	public static final List<String> columnList;

	public static final String[] columns = new String[] { _ID, "search_date", "large_area_code", "large_area_name",
			"middle_area_code", "middle_area_name", "small_area_code", "small_area_name", "head_office_flag",
			"large_job_type_code", "large_job_type_name", "middle_job_type_code", "middle_job_type_name",
			"small_job_type_code", "small_job_type_name", "large_biz_type_code", "large_biz_type_name",
			"middle_biz_type_code", "middle_biz_type_name", "large_skill_code", "large_skill_name",
			"middle_skill_code", "middle_skill_name", "small_skill_code", "small_skill_name", "establishment_code",
			"establishment_name", "employment_code", "employment_name", "kodawari_code", "kodawari_name",
			"income_code", "income_name", "company_scale_code", "company_scale_name", "welcome_new_flag",
			"new_arrived_flag", "keyword", "keyword_search_div", "exclude_keyword", "condition_id" };

	static {
		columnList = Collections.unmodifiableList(Arrays.asList(SearchHistoryColumns.columns));
	}
}
