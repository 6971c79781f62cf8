/*
 * Recolors an AlertDialog's positive and negative button text with the common accent color once
 * the dialog is shown. It reads the dialog and context stored at construction rather than the
 * dialog passed to onShow.
 */
package app.common;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import jp.co.solnevan.rikunabinext.R;

public final class DialogShowListener implements DialogInterface.OnShowListener {

    public final AlertDialog dialog;
    public final Context context;

    public DialogShowListener(AlertDialog dialog, Context context) {
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public final void onShow(DialogInterface dialog) {
        TextView button = this.dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        // A button the builder never set is null here, so it is skipped.
        if (button != null) {
            button.setTextColor(ContextCompat.getColor(this.context, R.color.common_dialog_color_accent));
        }

        TextView button2 = this.dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        if (button2 != null) {
            button2.setTextColor(ContextCompat.getColor(this.context, R.color.common_dialog_color_accent));
        }
    }

}
