/*
 * Creates an AlertDialog from a builder and attaches a show listener that recolors its buttons
 * when it appears.
 */
package app.common;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

public abstract class DialogFactory {

    public static final AlertDialog createDialog(Context context, AlertDialog.Builder builder) {
        AlertDialog dialog = builder.create();
        dialog.setOnShowListener(new DialogShowListener(dialog, context));
        return dialog;
    }

}
