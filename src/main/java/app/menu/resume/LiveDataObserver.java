package app.menu.resume;

import jp.co.solnevan.rikunabinext.presentation.presenter.menu.resume.ResumeUpdateDialogPresenter;

import kotlin.jvm.functions.Function1;


/**
 * One-argument callback on an observed value. Kind 0 hands a close of the resume update dialog to
 * its presenter; any other kind passes the value on to the callback it wraps.
 */
public final class LiveDataObserver implements Function1 {
    public final Object target;
    public final int kind;

    public LiveDataObserver(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object value) {
        switch (kind) {
            case 0:
                // Every DialogCloseType dismisses the dialog through the menu.
                ((ResumeUpdateDialogPresenter) target).forwardDismiss();
                return null;
            default:
                return ((Function1) target).invoke(value);
        }
    }
}
