package app.webview2;

import app.viewmodel.MemberTokenViewModel;

/**
 * Forwards every ProgressActions call to delegate. It also holds a StartupState and the
 * MemberTokenViewModel that loads the member info. The start screen calls the same actions by the
 * names of its steps (notifyStateChanged, beforeProceed, proceed, handleError).
 */
public final class DelegatingProgressActions implements ProgressActions {

    public final ProgressActions delegate;

    public StartupState state;

    public MemberTokenViewModel memberInfoUseCase;

    public DelegatingProgressActions(ProgressActions delegate) {
        this.delegate = delegate;
        // A new instance always starts in LOADING.
        this.state = StartupState.LOADING;
    }

    @Override
    public void showProgress() {
        delegate.showProgress();
    }

    @Override
    public void hideProgress() {
        delegate.hideProgress();
    }

    @Override
    public void goBack() {
        delegate.goBack();
    }

    @Override
    public void retry() {
        delegate.retry();
    }

    /** The state was set: lets the delegate act on it. */
    public void notifyStateChanged() {
        goBack();
    }

    public void beforeProceed() {
        showProgress();
    }

    public void proceed() {
        hideProgress();
    }

    public void handleError() {
        retry();
    }
}
