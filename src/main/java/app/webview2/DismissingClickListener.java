/*
 * Wraps a dialog click listener so that a click marks the shared notification state active, passes
 * the dialog and button index to the wrapped listener if one was given, notifies the state of the
 * dismissal and then dismisses the fragment, even after its state was saved.
 */
package app.webview2;

import android.content.DialogInterface;

import androidx.fragment.app.DialogFragment;

public final class DismissingClickListener implements DialogInterface.OnClickListener {
    public DismissingClickListener(CrossResumeNotificationListener state, DialogInterface.OnClickListener listener, AlertDialogFragment dialog) {
        this.state = state;
        this.listener = listener;
        this.dialog = dialog;
    }

    public final CrossResumeNotificationListener state;
    public final DialogInterface.OnClickListener listener;
    public final DialogFragment dialog;

    public final void onClick(DialogInterface dialog, int which) {
        this.state.active = true;
        if (this.listener != null) {
            (this.listener).onClick(dialog, which);
        }
        this.state.notifyDismissed();
        this.dialog.dismissAllowingStateLoss();
    }

}
