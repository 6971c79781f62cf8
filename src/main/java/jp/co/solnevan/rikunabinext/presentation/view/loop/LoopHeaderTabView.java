/*
 * Builds one loop header tab by inflating its item layout into itself, then keeps the title text
 * view and the tab's fixed position for callers to read.
 */
package jp.co.solnevan.rikunabinext.presentation.view.loop;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.co.solnevan.rikunabinext.R;

/**
 * The only constructor takes a position as well as a context, so this view cannot be created from
 * XML. The lint warning for that is silenced.
 */
@SuppressLint("ViewConstructor")
public class LoopHeaderTabView extends LinearLayout {
    public final TextView titleView;

    public final int position;

    public LoopHeaderTabView(Context context, int position) {
        super(context);

        final LayoutInflater inflater = LayoutInflater.from(context);
        // Passing this as the root attaches the inflated layout as this view's children, which the
        // title lookup below needs.
        inflater.inflate(R.layout.loop_header_tab_item, this);

        titleView = this.findViewById(R.id.loop_header_tab_item_title_textview);

        this.position = position;
    }
}
