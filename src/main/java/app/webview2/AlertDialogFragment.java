/*
 * Takes the dialog built by SDSDialogFragment, casts it to AlertDialog and attaches a
 * DialogShowListener holding this fragment and the dialog before returning it.
 */
package app.webview2;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import calvizo.sds.notification.SDSDialogFragment;

public class AlertDialogFragment extends SDSDialogFragment {
    public static final int NO_ID = 0;

    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        AlertDialog alertDialog = (AlertDialog) super.onCreateDialog(bundle);
        alertDialog.setOnShowListener(new DialogShowListener(this, alertDialog, 0));
        return alertDialog;
    }
}
