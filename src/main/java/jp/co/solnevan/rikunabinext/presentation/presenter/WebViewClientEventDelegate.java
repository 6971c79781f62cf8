/*
 * Declares four event callbacks; three take a URL string and onClose takes none.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter;

public interface WebViewClientEventDelegate {

    void onPageStarted2(String url);

    void onPageFinished2(String url);

    void onUrlLoading(String url);

    void onClose();
}
