/*
 * Tracks one dialog at a time: showDialog does nothing while a dialog is recorded, and dismiss
 * closes it with state loss allowed and empties the slot.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter;

import androidx.fragment.app.DialogFragment;

import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity;

public final class DialogPromotionPresenter{

    public DialogFragment dialog;

    public void dismiss(){
        if(dialog != null){
            dialog.dismissAllowingStateLoss();
        }
        dialog = null;
    }

    public <T extends DialogFragment> T findDialog(final CommonFragmentActivity activity, final Class<T> clazz, final String key) {
        // A null activity yields null instead of a lookup.
        return activity != null ? activity.findFragment(clazz, key) : null;
    }

    public void showDialog(final CommonFragmentActivity activity, final DialogFragment dialog, final String key) {
        if(this.dialog != null){
            return;
        }
        // With a null activity, the dialog is still recorded though never shown, so later
        // showDialog calls return until dismiss.
        if(activity != null) activity.showDialogFragment(dialog, key);
        this.dialog = dialog;
    }

}
