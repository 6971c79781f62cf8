/*
 * Routes API results either to a MessageDetailFragment's draft save or to an
 * EldeRaSupportServiceTaskChain. In mode 0 every outcome clears saveDraftRequest. An error code
 * also shows a non-cancellable error dialog unless one is already showing, and success releases
 * the back-press gate, pops the fragment and dismisses a visible save dialog. In other modes an
 * error or a null result completes the chain, while a template result stores its display day and
 * starts an EldeRaTask that carries the chain on.
 */
package app.fragment;

import android.app.Dialog;
import android.content.Context;

import androidx.fragment.app.DialogFragment;

import app.home.EldeRaSupportCheck;
import jp.co.solnevan.rikunabinext.fragment.SaveMessageDraftDialogFragment;
import app.lifecycle.EldeRaTask;
import app.lifecycle.TaskBase;
import jp.co.solnevan.rikunabinext.activity.BaseFragmentActivity;
import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity;
import jp.co.solnevan.rikunabinext.data.entity.sp.EldeRaSupportTimeTemplate;
import jp.co.solnevan.rikunabinext.data.store.api.ApiCallback;
import jp.co.solnevan.rikunabinext.util.chain.home.EldeRaSupportServiceTaskChain;

/**
 * One callback class serves two targets, chosen by mode. Mode 0 is a MessageDetailFragment draft
 * save; any other value is a EldeRaSupportServiceTaskChain. If mode and target type
 * disagree, the casts throw ClassCastException.
 */
public final class SwitchingApiCallback implements ApiCallback {
    public final int mode;
    public final Object target;

    public SwitchingApiCallback(Object obj, int i) {
        this.mode = i;
        this.target = obj;
    }

    @Override
    public final void onErrorCode(int i) {
        int i2 = this.mode;
        Object obj = this.target;
        switch (i2) {
            case 0:
                MessageDetailFragment messageDetailFragment = (MessageDetailFragment) obj;
                messageDetailFragment.saveDraftRequest = null;
                DialogFragment dialogFragment = messageDetailFragment.pendingDialog;
                Dialog dialog = null;
                if (dialogFragment != null) {
                    dialog = dialogFragment.getDialog();
                }
                // This check keeps a second error dialog from stacking on one already showing; a
                // dialog that exists but is not showing gets replaced.
                if (dialog == null || !dialog.isShowing()) {
                    ErrorSaveMessageDraftDialog errorSaveMessageDraftDialog = new ErrorSaveMessageDraftDialog();
                    messageDetailFragment.pendingDialog = errorSaveMessageDraftDialog;
                    errorSaveMessageDraftDialog.setCancelable(false);
                    // Style 1 is DialogFragment.STYLE_NO_TITLE, and theme 0 keeps the default
                    // theme.
                    messageDetailFragment.pendingDialog.setStyle(1, 0);
                    // Back-key handling for the error dialog goes to a WebViewBackKeyListener
                    // bound to the fragment.
                    DialogFragment dialogFragment2 = messageDetailFragment.pendingDialog;
                    ((ErrorSaveMessageDraftDialog) dialogFragment2).listener = new WebViewBackKeyListener(messageDetailFragment);
                    try {
                        // The dialog is shown only when the activity reports no top fragment and
                        // is not stopped; in every other case it is still kept as pendingDialog.
                        if (messageDetailFragment.getBaseActivity().getTopFragment() == null) {
                            CommonFragmentActivity activity = messageDetailFragment.getBaseActivity();
                            DialogFragment dialogFragment3 = messageDetailFragment.pendingDialog;
                            if (!activity.isStop) {
                                dialogFragment3.show(activity.getSupportFragmentManager(), "SAVE_MESSAGE_ERROR");
                            }
                            return;
                        }
                        return;
                    } catch (IllegalStateException unused) {
                        return;
                    }
                }
                return;
            // Any mode other than 0 treats the target as a chain, and an error code completes the
            // chain without a retry.
            default:
                ((EldeRaSupportServiceTaskChain) obj).complete();
                return;
        }
    }

    @Override
    public final void onNetworkError() {
        int i = this.mode;
        Object obj = this.target;
        switch (i) {
            case 0:
                ((MessageDetailFragment) obj).saveDraftRequest = null;
                return;
            default:
                ((EldeRaSupportServiceTaskChain) obj).complete();
                return;
        }
    }

    @Override
    public final void onSuccess(Object obj) {
        int i = this.mode;
        Object obj2 = this.target;
        switch (i) {
            case 0:
                ((Boolean) obj).booleanValue();
                MessageDetailFragment messageDetailFragment = (MessageDetailFragment) obj2;
                messageDetailFragment.saveDraftRequest = null;
                BaseFragmentActivity activity = messageDetailFragment.getBaseActivity();
                activity.getClass();
                BaseFragmentActivity.backPressGate.release();
                activity.popFragmentIfAllowed();
                SaveMessageDraftDialogFragment saveMessageDraftDialogFragment = messageDetailFragment.saveMessageDialog;
                // Dismissing while allowing state loss lets this run even after the activity's
                // state is saved.
                if (saveMessageDraftDialogFragment != null && saveMessageDraftDialogFragment.isVisible()) {
                    saveMessageDraftDialogFragment.dismissAllowingStateLoss();
                    return;
                }
                return;
            default:
                EldeRaSupportTimeTemplate eldeRaSupportTimeTemplate = (EldeRaSupportTimeTemplate) obj;
                // A null template completes the chain at once.
                if (eldeRaSupportTimeTemplate == null) {
                    ((EldeRaSupportServiceTaskChain) obj2).complete();
                    return;
                }
                EldeRaSupportServiceTaskChain eldeRaSupportServiceTaskChain = (EldeRaSupportServiceTaskChain) obj2;
                eldeRaSupportServiceTaskChain.pendingValue = eldeRaSupportTimeTemplate.displayDay;
                Context context = eldeRaSupportServiceTaskChain.hostActivity;
                // Without a host activity or an application context, the chain completes instead
                // of starting the task.
                Context applicationContext = context != null ? context.getApplicationContext() : null;
                if (applicationContext == null) {
                    eldeRaSupportServiceTaskChain.complete();
                    return;
                }
                // The task is built on the application context and is kept in dialogTask.
                EldeRaTask eldeRaTask = new EldeRaTask(applicationContext, 1);
                eldeRaSupportServiceTaskChain.dialogTask = eldeRaTask;
                // The chain continues through EldeRaTask, with EldeRaSupportCheck
                // variants 0 and 1 both bound to this chain.
                TaskBase.start(eldeRaTask, new EldeRaSupportCheck(eldeRaSupportServiceTaskChain, 0), new EldeRaSupportCheck(eldeRaSupportServiceTaskChain, 1));
                return;
        }
    }
}
