/*
 * Passes the skip, register and login clicks of a three-button bar on to the listener given at
 * construction. It can also disable all three buttons through viewHolder, which must be assigned
 * before disableButtons runs.
 */
package app.webview2;

import app.garnobex.GarnoBexListener;
import kotlin.jvm.internal.Intrinsics;

public final class ButtonBarPresenter implements RegisterMemberListener {

    public final RegisterMemberListener listener;

    /**
     * Assigned from outside after construction; while it is null, disableButtons throws
     * UninitializedPropertyAccessException instead of touching any button.
     */
    public ButtonViewHolder viewHolder;

    public ButtonBarPresenter(GarnoBexListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSkipClick() {
        listener.onSkipClick();
    }

    @Override
    public void onRegisterClick() {
        listener.onRegisterClick();
    }

    @Override
    public void onLoginClick() {
        listener.onLoginClick();
    }

    public void disableButtons() {
        if (viewHolder != null) {
            viewHolder.registerButton.setEnabled(false);
            viewHolder.loginButton.setEnabled(false);
            viewHolder.skipButton.setEnabled(false);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("holder");
            throw null;
        }
    }
}
