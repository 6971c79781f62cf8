package app.aldera;

import androidx.annotation.LayoutRes;

import jp.co.solnevan.rikunabinext.R;

/**
 * The row types of the home alert list. AlertAdapter uses the ordinal as the view type and inflates
 * layoutRes for it.
 */
public enum AlertType {
    UNDEFINED(R.layout.dialog_home_alert_item_undefined),
    NOTIFICATION(R.layout.dialog_home_alert_item);

    @LayoutRes
    public final int layoutRes;

    AlertType(@LayoutRes int layoutRes) {
        this.layoutRes = layoutRes;
    }
}
