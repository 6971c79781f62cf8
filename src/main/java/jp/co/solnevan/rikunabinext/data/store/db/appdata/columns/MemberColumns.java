/*
 * Names the member table's columns: token fields, many permit_* switches, and profile values such
 * as age and gender. There is no _ID, since BaseColumns is not implemented.
 */
package jp.co.solnevan.rikunabinext.data.store.db.appdata.columns;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class MemberColumns {

	public static final List<String> columnList;

	public static final String[] columns = new String[] { "member_id", "token", "token_expired_date",
			"token_issue_date", "last_unread_count", "auto_login", "permit_new_alert", "permit_expire_alert",
			"permit_detailed_alert", "permit_new_arrival_jobs_alert", "permit_examination_expire_alert",
			"permit_recommended_list_alert", "permit_new_pubmt", "permit_apply_welcome", "permit_apply_welcome_message",
			"permit_apply_welcome_interview", "permit_limit_jobs_alert", "permit_visit_promotion_alert", "age",
			"gender", "last_unread_message_count", "permit_decision", "permit_prev_day", "permit_interview_day",
			"pdt_use_f" };

	static {
		// Arrays.asList is backed by columns, so the wrapper blocks writes through the list but
		// still reflects changes to the array.
		columnList = Collections.unmodifiableList(Arrays.asList(MemberColumns.columns));
	}
}
