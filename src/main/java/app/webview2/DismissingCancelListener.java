/*
 * Wraps a dialog cancel listener so that cancelling marks the shared notification state active,
 * runs the wrapped listener if one was given, notifies the state of the dismissal and then
 * dismisses the fragment, even after its state was saved. The wrapped listener receives the
 * DialogInterface argument, not the fragment field.
 */
package app.webview2;

import android.content.DialogInterface;

import androidx.fragment.app.DialogFragment;

public final class DismissingCancelListener implements DialogInterface.OnCancelListener {
    public DismissingCancelListener(CrossResumeNotificationListener state, DialogInterface.OnCancelListener listener, AlertDialogFragment dialog) {
        this.state = state;
        this.listener = listener;
        this.dialog = dialog;
    }

    public final CrossResumeNotificationListener state;
    public final DialogInterface.OnCancelListener listener;
    public final DialogFragment dialog;

    public final void onCancel(DialogInterface dialog) {
        this.state.active = true;
        if (this.listener != null) {
            (this.listener).onCancel(dialog);
        }
        this.state.notifyDismissed();
        this.dialog.dismissAllowingStateLoss();
    }

}
