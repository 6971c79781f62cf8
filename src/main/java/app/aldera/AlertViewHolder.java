/*
 * Holds the views of one notification row. They are looked up by id once, when the holder is
 * created, so each bind reuses them instead of searching again.
 */
package app.aldera;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import jp.co.solnevan.rikunabinext.R;

public final class AlertViewHolder extends AlertBaseViewHolder {
    public final View frame;
    public final ImageView icon;
    public final TextView titleView;
    public final TextView dayView;
    public final View divider;

    /**
     * findViewById returns null for any id absent from the inflated layout, which is why the
     * adapter null-checks every field.
     */
    public AlertViewHolder(View view){
        super(view);
        this.frame = view.findViewById(R.id.dialog_home_alert_item_frame);
        this.icon = (ImageView)view.findViewById(R.id.dialog_home_alert_item_icon);
        this.titleView = (TextView)view.findViewById(R.id.dialog_home_alert_item_title);
        this.dayView = (TextView)view.findViewById(R.id.dialog_home_alert_item_day);
        this.divider = view.findViewById(R.id.dialog_home_alert_item_divider);
    }
}
