package template;

import app.webview2.ProgressActions;

import jp.co.solnevan.rikunabinext.activity.start.SplashActivity;

/**
 * The start screen's ProgressActions: DelegatingProgressActions forwards the steps of the startup
 * (state settled, proceed, error) to the SplashActivity here.
 */
public final class ModelCache implements ProgressActions {

    public final SplashActivity activity;

    public ModelCache(SplashActivity activity) {
        this.activity = activity;
    }

    /** The system splash screen stays up while the start screen works; nothing more is shown. */
    @Override
    public void showProgress() {
    }

    /** Leaves the start screen for home or the login screen. */
    @Override
    public void hideProgress() {
        activity.navigator.routeFromSplash(activity);
    }

    /** The startup state was settled: the start screen acts on it. */
    @Override
    public void goBack() {
        activity.dispatchStartupState();
    }

    /** The migration check failed: the app still starts, as without a login. */
    @Override
    public void retry() {
        activity.navigator.routeFromSplash(activity);
    }
}
