/*
 * Pairs each home alert kind with an icon drawable and an optional title string resource.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.home.alert;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import jp.co.solnevan.rikunabinext.R;

public enum ItemKey {
    /**
     * These two use the masked constructor, so their titleRes ends up null, and callers must
     * handle a missing title.
     */
    HOME_NOTIFICATION(R.drawable.notification_icon_exclamation, null, 2),
    NAVI_TEKI(R.drawable.ic_home_alert_ra, null, 2),
    SCHEDULE_TODAY(R.drawable.ic_home_alert_calendar, Integer.valueOf(R.string.home_alert_dialog_schedule_today)),
    SCHEDULE_TOMORROW(R.drawable.ic_home_alert_calendar, Integer.valueOf(R.string.home_alert_dialog_schedule_tomorrow)),
    DEADLINE_DRAFT(R.drawable.ic_home_alert_alarm, Integer.valueOf(R.string.home_alert_dialog_draft)),
    DEADLINE_TORVANO(R.drawable.ic_home_alert_alarm, Integer.valueOf(R.string.home_alert_dialog_torvano)),
    INTERVIEW_COMMITMENT(R.drawable.ic_home_alert_heart, Integer.valueOf(R.string.home_alert_dialog_interview_commitment)),
    WELCOME_APPLY(R.drawable.ic_home_alert_heart, Integer.valueOf(R.string.home_alert_dialog_welcome_apply));
    
    public final int drawableRes;
    /**
     * Boxed so it can be null for entries that have no title.
     */
    public final Integer titleRes;

    private ItemKey(@DrawableRes int drawableRes, @StringRes Integer titleRes) {
        this.drawableRes = drawableRes;
        this.titleRes = titleRes;
    }

    private ItemKey(int drawableRes, Integer titleRes, int defaultsMask) {
        // Bit 2 of the mask replaces the given title with null: the entries above pass 2, and 2 &
        // 2 = 2 is nonzero, so titleRes becomes null.
        titleRes = (defaultsMask & 2) != 0 ? null : titleRes;
        this.drawableRes = drawableRes;
        this.titleRes = titleRes;
    }
}
