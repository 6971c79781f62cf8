package app.fragment;

import android.view.View;

import app.eventstore.KarteUtilsKt;
import app.tracking2.TrackingEvents;
import app.webview2.DialogAction;
import app.webview2.StateViewModel;

/**
 * OnClickListener implementation for dialog buttons.
 * Accepts a button type (continue/close) and DallavioSuppressionDialogFragment as the owner.
 */
public final class DialogButtonClickListener implements View.OnClickListener {

    /**
     * 0 means continue and any other value means close.
     */
    public final int action;
    public final DallavioSuppressionDialogFragment owner;

    public DialogButtonClickListener(DallavioSuppressionDialogFragment owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        DallavioSuppressionDialogFragment owner = this.owner;
        // Each branch sends a tracking event chosen by dialog type, then posts its action to the
        // shared StateViewModel.
        switch (action) {
            case 0: {
                int defaultCode = DallavioSuppressionDialogFragment.defaultCode;
                KarteUtilsKt.checkParameterNotNull(owner, "this$0");
                DallavioDialogType dialogType = owner.getDialogType();
                if (dialogType != null) {
                    // Ordinal 3 uses the web event and 1 or 2 the dallavio event. 0 and any other
                    // ordinal use the register-member event. A null type sends no event, but the
                    // action is still posted.
                    switch (dialogType.ordinal()) {
                        case 3:
                            TrackingEvents.sendEvent(owner.getContext(), TrackingEvents.webDallavioDialogContinue);
                            break;
                        case 1:
                        case 2:
                            TrackingEvents.sendEvent(owner.getContext(), TrackingEvents.dallavioDialogContinue);
                            break;
                        case 0:
                        default:
                            TrackingEvents.sendEvent(owner.getContext(), TrackingEvents.registerMemberDialogContinue);
                            break;
                    }
                }
                // viewModel is assigned in the owner's onViewCreated. A click before that throws.
                StateViewModel viewModel = owner.viewModel;
                if (viewModel != null) {
                    viewModel.state.setValue(DialogAction.CONTINUE);
                } else {
                    KarteUtilsKt.throwUninitializedProperty("callbackPresenter");
                    throw null;
                }
                return;
            }
            // Close branch. It mirrors the continue branch with the close events and
            // DialogAction.CLOSE.
            default: {
                int defaultCode = DallavioSuppressionDialogFragment.defaultCode;
                KarteUtilsKt.checkParameterNotNull(owner, "this$0");
                DallavioDialogType dialogType = owner.getDialogType();
                if (dialogType != null) {
                    switch (dialogType.ordinal()) {
                        case 3:
                            TrackingEvents.sendEvent(owner.getContext(), TrackingEvents.webDallavioDialogClose);
                            break;
                        case 1:
                        case 2:
                            TrackingEvents.sendEvent(owner.getContext(), TrackingEvents.dallavioDialogClose);
                            break;
                        case 0:
                        default:
                            TrackingEvents.sendEvent(owner.getContext(), TrackingEvents.registerMemberDialogClose);
                            break;
                    }
                }

                StateViewModel viewModel = owner.viewModel;
                if (viewModel != null) {
                    viewModel.state.setValue(DialogAction.CLOSE);
                } else {
                    KarteUtilsKt.throwUninitializedProperty("callbackPresenter");
                    throw null;
                }
                return;
            }
        }
    }
}
