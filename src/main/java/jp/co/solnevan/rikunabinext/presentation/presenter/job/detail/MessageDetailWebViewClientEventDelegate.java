package jp.co.solnevan.rikunabinext.presentation.presenter.job.detail;

/**
 * MessageDetailWebViewClient's callbacks: loading, load error, loaded content and a URL to open outside.
 */
public interface MessageDetailWebViewClientEventDelegate {

    void showLoading();

    void hideViews();

    void loadContent();

    void onClientEvent(String url);
}
