package jp.co.solnevan.rikunabinext.presentation.presenter.job.detail;

/**
 * Same four callbacks as DetailLinkWebViewClientEventDelegate.
 */
public interface MessageDetailWebViewClientEventDelegate {

    void onPageStarted();

    void onUrlLoaded(String url);

    void onRefresh();

    void onErrorOccurred();
}
