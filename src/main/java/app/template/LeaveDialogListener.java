/*
 * Handles both buttons of the leave dialog. OK runs the exit action first, and then every button
 * cancels the fragment's current dialog through dismissDialog, which clears view.dialog.
 */
package app.template;

import android.content.DialogInterface;

import app.dispatch2.DispatchLambda;
import kotlin.jvm.functions.Function0;

public final class LeaveDialogListener implements DialogInterface.OnClickListener {

    public final TemplateView view;
    public final Function0 exitAction;

    public LeaveDialogListener(final TemplateView view, final DispatchLambda exitAction) {
        this.view = view;
        this.exitAction = exitAction;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        final TemplateChainCallback presenter = view.presenter;

        if (which == DialogInterface.BUTTON_POSITIVE) {
            exitAction.invoke();
        }

        // The dialog is resolved through the presenter's fragment, so the one dismissed is
        // whatever getTemplateView returns at click time.
        final TemplateView view = presenter.fragment.getTemplateView();
        if (view != null) {
            view.dismissDialog();
        }
    }
}
