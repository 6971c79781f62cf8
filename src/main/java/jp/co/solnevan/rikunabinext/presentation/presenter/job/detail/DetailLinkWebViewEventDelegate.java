/*
 * Receives a URL clicked in the detail link web view.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.job.detail;

public interface DetailLinkWebViewEventDelegate {

    void onUrlClicked(String url);
}
