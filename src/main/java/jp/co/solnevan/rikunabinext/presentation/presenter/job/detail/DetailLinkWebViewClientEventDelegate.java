package jp.co.solnevan.rikunabinext.presentation.presenter.job.detail;

/**
 * Declares the same four callbacks as MessageDetailWebViewClientEventDelegate.
 */
public interface DetailLinkWebViewClientEventDelegate {

    void onPageStarted();

    void onUrlLoaded(String url);

    void onRefresh();

    void onErrorOccurred();
}
