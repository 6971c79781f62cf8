/*
 * One click listener serves four About screen buttons, chosen by action. Each action does anything
 * only while the presenter is not destroyed and its view can navigate. Actions 0 and 1 run the
 * unit supplier and then open the privacy-policy or external terms url. Action 2 disables the
 * holder's second button and calls hideProgress. Any other action runs a DispatchLambda bound to
 * the presenter and then opens the TBL terms url.
 */
package app.webview2;

import android.view.View;
import android.widget.Button;

import app.dispatch2.DispatchLambda;
import app.session.AboutAppButtons;
import jp.co.solnevan.rikunabinext.data.store.api.ApiConstants;
import jp.co.solnevan.rikunabinext.presentation.presenter.AboutAppPresenter;
import kotlin.jvm.internal.Intrinsics;

public final class AboutAppClickListener implements View.OnClickListener {
    public final int action;
    public final AboutAppPresenter presenter;

    public AboutAppClickListener(AboutAppPresenter aboutAppPresenter, int i) {
        this.action = i;
        this.presenter = aboutAppPresenter;
    }

    @Override
    public final void onClick(View view) {
        // Actions 0 and 1 share this supplier, and it runs before the url is opened.
        PatternSupplier supplier = PatternSupplier.UNIT_SUPPLIER;
        int i = this.action;
        AboutAppPresenter aboutAppPresenter = this.presenter;
        switch (i) {
            case 0:
                Intrinsics.checkNotNullParameter(aboutAppPresenter, "this$0");
                String str = ApiConstants.TERMS_PRIVACY_POLICY_PAGE;
                Intrinsics.checkNotNullExpressionValue(str, "TERMS_PRIVACY_POLICY_PAGE");
                // A destroyed presenter or a view that refuses navigation turns the click into a
                // no-op.
                if (!aboutAppPresenter.destroyed && aboutAppPresenter.view.canNavigate()) {
                    supplier.invoke();
                    aboutAppPresenter.view.openUrl(str);
                    return;
                }
                return;
            case 1:
                Intrinsics.checkNotNullParameter(aboutAppPresenter, "this$0");
                String str2 = ApiConstants.EXTERNAL_TERMS_PAGE;
                Intrinsics.checkNotNullExpressionValue(str2, "EXTERNAL_TERMS_PAGE");
                if (!aboutAppPresenter.destroyed && aboutAppPresenter.view.canNavigate()) {
                    supplier.invoke();
                    aboutAppPresenter.view.openUrl(str2);
                    return;
                }
                return;
            case 2:
                Intrinsics.checkNotNullParameter(aboutAppPresenter, "this$0");
                if (!aboutAppPresenter.destroyed && aboutAppPresenter.view.canNavigate()) {
                    AboutAppButtons aboutAppButtons = aboutAppPresenter.holder;
                    // With no holder or no second button, nothing is disabled, but hideProgress
                    // still runs.
                    Button button = aboutAppButtons != null ? (Button) aboutAppButtons.secondButton : null;
                    if (button != null) {
                        button.setEnabled(false);
                    }
                    // Opens the license screen; onResume enables the button again.
                    aboutAppPresenter.hideProgress();
                    return;
                }
                return;
            // Every action other than 0, 1 or 2 lands here, including negative values.
            default:
                Intrinsics.checkNotNullParameter(aboutAppPresenter, "this$0");
                String str3 = ApiConstants.TBL_TERMS_URL;
                Intrinsics.checkNotNullExpressionValue(str3, "TBL_TERMS_URL");
                // The lambda is built before the checks, but it only runs when navigation is
                // allowed.
                DispatchLambda dispatchLambda = new DispatchLambda(aboutAppPresenter, 22);
                if (!aboutAppPresenter.destroyed && aboutAppPresenter.view.canNavigate()) {
                    dispatchLambda.invoke();
                    aboutAppPresenter.view.openUrl(str3);
                    return;
                }
                return;
        }
    }
}
