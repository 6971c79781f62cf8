/*
 * Styles or fills in an alert dialog at the moment it is shown, with kind choosing how owner and
 * target are cast. Kind 0 expects an AlertDialogFragment owner and the framework AlertDialog it
 * shows; any other kind expects an appcompat AlertDialog owner and the DialogBuilder holding its
 * content. A wrong pairing fails with a ClassCastException in onShow.
 */
package app.webview2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import jp.co.solnevan.rikunabinext.R;
import mapping.ButtonInfo;
import mapping.DialogBuilder;
import kotlin.jvm.internal.Intrinsics;

public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final Object target;
    public final View.OnCreateContextMenuListener owner;
    public final int kind;

    public DialogShowListener(View.OnCreateContextMenuListener owner, Object target, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.target = target;
    }

    public final void onShow(DialogInterface dialog) {
        switch (this.kind) {
            case 0:
                AlertDialogFragment fragment = (AlertDialogFragment) this.owner;
                AlertDialog dial = (AlertDialog) this.target;
                int noId = AlertDialogFragment.NO_ID;
                Activity activity = ((Fragment) fragment).getActivity();
                Context context = ((activity != null) ? activity.getApplicationContext() : null);
                // Tinting needs a context, so a fragment no longer attached to an activity leaves
                // the buttons with their default colors; each button is also skipped if the dialog
                // has none.
                if (context != null) {
                    TextView positiveButton = dial.getButton(DialogInterface.BUTTON_POSITIVE);
                    if (positiveButton != null) {
                        int color = ContextCompat.getColor(context, R.color.common_dialog_color_accent);
                        positiveButton.setTextColor(color);
                    }
                    TextView negativeButton = dial.getButton(DialogInterface.BUTTON_NEGATIVE);
                    if (negativeButton != null) {
                        int color2 = ContextCompat.getColor(context, R.color.common_dialog_color_accent);
                        negativeButton.setTextColor(color2);
                    }
                }
                break;

            default:
                androidx.appcompat.app.AlertDialog alert = (androidx.appcompat.app.AlertDialog) this.owner;
                DialogBuilder builder = (DialogBuilder) this.target;
                Intrinsics.checkNotNullParameter(alert, "$dialog");
                Intrinsics.checkNotNullParameter(builder, "this$0");
                // Each bindButton call gets a view id, the text for it and, for the two buttons,
                // the click listener; a missing ButtonInfo passes null for both text and listener,
                // and title and message never get a listener.
                DialogBuilder.bindButton(alert, R.id.alert_title, builder.title, null);
                DialogBuilder.bindButton(alert, R.id.alert_message, builder.message, null);
                ButtonInfo position = builder.positiveButton;
                DialogBuilder.bindButton(alert, R.id.alert_positive, (position != null) ? position.text : null, (position != null) ? position.listener : null);
                ButtonInfo buttonInfo = builder.negativeButton;
                DialogBuilder.bindButton(alert, R.id.alert_negative, (buttonInfo != null) ? buttonInfo.text : null, (buttonInfo != null) ? buttonInfo.listener : null);
                break;
        }
    }

}
