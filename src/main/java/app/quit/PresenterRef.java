/*
 * Holds the withdrawal presenter so the web view client can reach the presenter's view holder and
 * delegate.
 */
package app.quit;

import jp.co.solnevan.rikunabinext.presentation.presenter.menu.WithdrawalWebViewPresenter;

public final class PresenterRef {

    public final WithdrawalWebViewPresenter presenter;

    public PresenterRef(WithdrawalWebViewPresenter withdrawalWebViewPresenter) {
        this.presenter = withdrawalWebViewPresenter;
    }
}
