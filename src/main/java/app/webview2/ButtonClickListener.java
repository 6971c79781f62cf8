/*
 * Handles a click on the button bar: it first disables all three buttons, then reports one action
 * to the presenter, picked by the action code.
 */
package app.webview2;

import android.view.View;
import kotlin.jvm.internal.Intrinsics;

public final class ButtonClickListener implements View.OnClickListener {

    public final int action;

    public final ButtonBarPresenter presenter;

    public ButtonClickListener(ButtonBarPresenter presenter, int action) {
        this.action = action;
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        // Action 0 means register and 1 means login; any other code, such as 2, is handled as
        // skip.
        switch (action) {
            case 0: {
                var target = this.presenter;
                Intrinsics.checkNotNullParameter(target, "this$0");

                // The buttons are disabled before the callback, so the bar is already inert while
                // the listener handles the click.
                target.disableButtons();
                target.onRegisterClick();

                break;
            }
            case 1: {
                var target = this.presenter;
                Intrinsics.checkNotNullParameter(target, "this$0");

                target.disableButtons();
                target.onLoginClick();

                break;
            }
            default: {
                var target = this.presenter;
                Intrinsics.checkNotNullParameter(target, "this$0");

                target.disableButtons();
                target.onSkipClick();

                break;
            }
        }
    }
}
