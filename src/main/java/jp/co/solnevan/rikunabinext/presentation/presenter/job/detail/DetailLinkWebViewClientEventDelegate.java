package jp.co.solnevan.rikunabinext.presentation.presenter.job.detail;

/**
 * DetailLinkWebViewClient's callbacks: a URL to open outside, and the loading and content states.
 */
public interface DetailLinkWebViewClientEventDelegate {

    void onClientUrl(String url);

    void showLoading();

    void hideLoading();

    void hideContent();
}
