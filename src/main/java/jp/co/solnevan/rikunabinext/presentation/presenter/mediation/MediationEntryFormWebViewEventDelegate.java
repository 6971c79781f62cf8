package jp.co.solnevan.rikunabinext.presentation.presenter.mediation;

/**
 * JSCallbackのPresenterから外（フラグメント）に出すためのデリゲート
 */
public interface MediationEntryFormWebViewEventDelegate {

    /**
     * Receives the URL of each page that finished loading without error.
     */
    void onJsCallback(String url);

    String getJobId();

    void onLinkClicked(String urlString);
}
