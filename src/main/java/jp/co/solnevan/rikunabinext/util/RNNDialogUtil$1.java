/*
 * Show listener that recolors the positive and negative buttons of an AlertDialog with the common
 * accent color. It keeps the dialog and context it is given at construction and acts when the
 * dialog is shown.
 */
package jp.co.solnevan.rikunabinext.util;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import jp.co.solnevan.rikunabinext.R;

public final class RNNDialogUtil$1 implements DialogInterface.OnShowListener {
    public final Context context;
    public final AlertDialog dialog;

    public RNNDialogUtil$1(AlertDialog dialog, Context context) {
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // -1 is DialogInterface.BUTTON_POSITIVE; the null check skips a button the dialog does not
        // have.
        Button b = this.dialog.getButton(-1);
        if (b != null) {
            b.setTextColor(ContextCompat.getColor(this.context, R.color.common_dialog_color_accent));
        }
        // -2 is DialogInterface.BUTTON_NEGATIVE, which is checked and colored the same way.
        b = this.dialog.getButton(-2);
        if (b != null) {
            b.setTextColor(ContextCompat.getColor(this.context, R.color.common_dialog_color_accent));
        }
    }
}
