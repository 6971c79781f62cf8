package app.webview2;

import app.viewmodel.MemberTokenViewModel;
import template.ModelCache;

/**
 * Forwards every ProgressActions call to delegate. It also holds a StartupState and the last
 * MemberTokenViewModel result.
 */
public final class DelegatingProgressActions implements ProgressActions {

    public final ProgressActions delegate;

    public StartupState state;

    public MemberTokenViewModel lastResult;

    public DelegatingProgressActions(ModelCache delegate) {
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
}
