/*
 * Wraps the OnBoardingWebViewPresenter that OnBoardingWebViewClient uses for its view changes and
 * link hand-off; the reference is fixed at construction.
 */
package app.webview2;

import jp.co.solnevan.rikunabinext.presentation.presenter.OnBoardingWebViewPresenter;

public final class PresenterHolder {

    public final OnBoardingWebViewPresenter presenter;

    public PresenterHolder(OnBoardingWebViewPresenter presenter) {
        this.presenter = presenter;
    }
}
