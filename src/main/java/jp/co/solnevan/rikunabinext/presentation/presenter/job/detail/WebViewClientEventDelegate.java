package jp.co.solnevan.rikunabinext.presentation.presenter.job.detail;

public interface WebViewClientEventDelegate {

    void onPageStarted();

    void onUrlLoaded(final String url);

    /**
     * Separate from onUrlLoaded, which takes its own URL.
     */
    void onLinkSelected(final String url);

    void onReceivedTitle(final String title);

    void onReloadRequested();
}
