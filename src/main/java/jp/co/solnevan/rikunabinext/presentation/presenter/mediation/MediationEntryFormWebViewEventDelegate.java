package jp.co.solnevan.rikunabinext.presentation.presenter.mediation;

/**
 * JSCallbackのPresenterから外（フラグメント）に出すためのデリゲート
 */
public interface MediationEntryFormWebViewEventDelegate {

    /**
     * Receives the raw JSON string passed from the page's JavaScript callback.
     */
    void onJsCallback(String json);

    String getJobId();

    void onLinkClicked(String urlString);
}
