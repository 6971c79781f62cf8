/*
 * Looks up the three text rows of a menu inside an inflated root view, choosing between two sets
 * of view ids by a variant flag.
 */
package menu;

import android.view.View;
import android.widget.TextView;

import jp.co.solnevan.rikunabinext.R;

public final class MenuItemViews {
    public final TextView item1;
    public final TextView item2;
    public final TextView item3;

    public MenuItemViews(View rootView, int variant) {
        // Variant 1 binds the notification, job change status and detail setting rows, and every
        // other value, 0 included, binds opinions, FAQ and about-app. A row id missing from the
        // layout leaves its field null, since null passes the cast.
        if (variant != 1) {
            View viewById = rootView.findViewById(R.id.menu_opinions_and_requests_item);
            this.item1 = (TextView)viewById;
            View viewById2 = rootView.findViewById(R.id.menu_faq_item);
            this.item2 = (TextView)viewById2;
            View viewById3 = rootView.findViewById(R.id.menu_about_app_item);
            this.item3 = (TextView)viewById3;
            return;
        }

        View viewById4 = rootView.findViewById(R.id.other_menu_notification_item);
        this.item1 = (TextView)viewById4;
        View viewById5 = rootView.findViewById(R.id.other_menu_job_change_status_item);
        this.item2 = (TextView)viewById5;
        View viewById6 = rootView.findViewById(R.id.other_menu_detail_setting_item);
        this.item3 = (TextView)viewById6;
    }
}
