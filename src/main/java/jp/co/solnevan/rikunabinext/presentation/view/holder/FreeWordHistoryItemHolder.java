/*
 * Holds the context, root view, title view and tap listener of one free-word history row.
 */
package jp.co.solnevan.rikunabinext.presentation.view.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

public class FreeWordHistoryItemHolder {

    public Context context;
    public View view;
    public TextView titleView;
    public HistoryItemClickListener listener;

    public interface HistoryItemClickListener {
    }
}
