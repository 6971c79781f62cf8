package app.menu.resume;

import jp.co.solnevan.rikunabinext.presentation.presenter.menu.resume.ResumeMyPageWebViewPresenter;

/**
 * Hands ResumeMyPageWebViewClient's page events to the screen's presenter.
 */
public final class ResumePresenterBridge {
    public final ResumeMyPageWebViewPresenter presenter;

    public ResumePresenterBridge(ResumeMyPageWebViewPresenter presenter) {
        this.presenter = presenter;
    }
}
