/*
 * A click listener for a LoginFirstPage. For every kind, a click first calls reset on the page and
 * then invokes the action.
 */
package app.sso.login;

import android.view.View;
import kotlin.jvm.functions.Function0;

public final class ConsentClickListener implements View.OnClickListener {

    public final Function0 action;

    public final LoginFirstPage page;

    /**
     * Chosen at construction. The switch below behaves the same for every value.
     */
    public final int kind;

    public ConsentClickListener(LoginFirstPage loginFirstPage, Function0 action, int kind) {
        this.kind = kind;
        this.page = loginFirstPage;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        LoginFirstPage loginFirstPage = this.page;
        Function0 function0 = this.action;
        switch (this.kind) {
            case 0:
                loginFirstPage.reset();
                function0.invoke();
                return;
            default:
                loginFirstPage.reset();
                function0.invoke();
                return;
        }
    }
}
