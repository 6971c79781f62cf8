package jp.co.solnevan.rikunabinext.presentation.presenter.mediation;

/**
 * WebViewClientのPresenterから外（フラグメント）に出すためのデリゲート
 */
public interface MediationEntryFormWebViewClientEventDelegate {

    void onUrlLoaded(String urlString);

    /** 読み込み完了時のイベント */
    void onLoadFinished();

    /**
     * 読み込み開始時のイベント
     */
    void onLoadStarted();

    /**
     * Reports the URL of a page that finished loading without error.
     */
    void onPageError(String urlString);
}
