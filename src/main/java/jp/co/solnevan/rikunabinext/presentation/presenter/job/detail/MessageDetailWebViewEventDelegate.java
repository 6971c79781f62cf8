/*
 * Receives a URL clicked in the message detail web view.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.job.detail;

public interface MessageDetailWebViewEventDelegate {

    void onUrlClicked(String url);
}
