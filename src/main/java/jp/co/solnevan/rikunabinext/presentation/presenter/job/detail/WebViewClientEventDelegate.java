package jp.co.solnevan.rikunabinext.presentation.presenter.job.detail;

/**
 * OneOneEntryFormWebViewClient's callbacks: the load states, a link to open outside and the entry request.
 */
public interface WebViewClientEventDelegate {

    void showContentView();

    void openExternalLink(final String url);

    void onLoadFinished(final String url);

    void onLoadStarted(final String url);

    void onEntryRequested();
}
