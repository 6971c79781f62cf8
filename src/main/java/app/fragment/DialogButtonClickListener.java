/*
 * Handles clicks on the two buttons of DallavioSuppressionDialogFragment. Each click first sends a
 * tracking event chosen by the dialog type's ordinal and then writes a result into the owner's
 * StateViewModel. Action 0 uses the continue events and writes CONFIRM_NO_RESET. Every other
 * action value, including 1, takes the close path.
 */
package app.fragment;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;
import app.tracking2.TrackingEvents;
import app.webview2.DallavioResult;
import app.webview2.StateViewModel;

/**
 * OnClickListener implementation for dialog buttons.
 * Accepts a button type (continue/close) and DallavioSuppressionDialogFragment as the owner.
 */
public final class DialogButtonClickListener implements View.OnClickListener {

    /**
     * Compared only against 0. Any value other than 0 is handled as the close button.
     */
    public final int action;
    /**
     * The dialog whose getDialogType() and viewModel are read fresh on each click. Its viewModel
     * must already have been assigned in onViewCreated.
     */
    public final DallavioSuppressionDialogFragment owner;

    public DialogButtonClickListener(DallavioSuppressionDialogFragment owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        DallavioSuppressionDialogFragment owner = this.owner;
        switch (action) {
            case 0: {
                int defaultCode = DallavioSuppressionDialogFragment.defaultCode;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                DallavioDialogType dialogType = owner.getDialogType();
                if (dialogType != null) {
                    // Ordinal 3 uses the web event and 1 or 2 the dallavio event. 0 and any other
                    // ordinal use the register-member event. A null type sends no event, but the
                    // action is still posted.
                    switch (dialogType.ordinal()) {
                        case 3:
                            // For example, a dialog with ordinal 3 sends
                            // loginWebviewDialogContinue and then sets CONFIRM_NO_RESET.
                            TrackingEvents.sendEvent(owner.getContext(), TrackingEvents.loginWebviewDialogContinue);
                            break;
                        case 1:
                        case 2:
                            TrackingEvents.sendEvent(owner.getContext(), TrackingEvents.poWebviewDialogContinue);
                            break;
                        case 0:
                        default:
                            TrackingEvents.sendEvent(owner.getContext(), TrackingEvents.registerWebviewDialogContinue);
                            break;
                    }
                }
                // The event is sent before the view model is checked. A click on an owner without
                // a viewModel therefore still sends its event and only then throws.
                StateViewModel viewModel = owner.viewModel;
                if (viewModel != null) {
                    viewModel.state.setValue(DallavioResult.CONFIRM_NO_RESET);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("callbackPresenter");
                    throw null;
                }
                return;
            }
            // Close branch. It mirrors the continue branch with the close events and
            // DallavioResult.CONFIRM_RESET.
            default: {
                int defaultCode = DallavioSuppressionDialogFragment.defaultCode;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                DallavioDialogType dialogType = owner.getDialogType();
                if (dialogType != null) {
                    switch (dialogType.ordinal()) {
                        case 3:
                            // For example, a dialog with ordinal 3 sends loginWebviewDialogClose,
                            // and the state then becomes CONFIRM_RESET.
                            TrackingEvents.sendEvent(owner.getContext(), TrackingEvents.loginWebviewDialogClose);
                            break;
                        case 1:
                        case 2:
                            TrackingEvents.sendEvent(owner.getContext(), TrackingEvents.poWebviewDialogClose);
                            break;
                        case 0:
                        default:
                            TrackingEvents.sendEvent(owner.getContext(), TrackingEvents.registerWebviewDialogClose);
                            break;
                    }
                }

                // The same ordering applies here: the event is sent first, and the state is
                // written only if viewModel is set.
                StateViewModel viewModel = owner.viewModel;
                if (viewModel != null) {
                    viewModel.state.setValue(DallavioResult.CONFIRM_RESET);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("callbackPresenter");
                    throw null;
                }
                return;
            }
        }
    }
}
