/*
 * Holds a title view and a text view, both assigned by callers.
 */
package app.license;

import android.widget.TextView;

public final class LicenseViewHolder {

    public TextView titleView;

    public TextView textView;
}
