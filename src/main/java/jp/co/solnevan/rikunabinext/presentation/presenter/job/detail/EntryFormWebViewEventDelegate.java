package jp.co.solnevan.rikunabinext.presentation.presenter.job.detail;

public interface EntryFormWebViewEventDelegate {
    String getJobId();

    void onLinkClicked(String url);

    void onBack();

    void onReload();

    void onUrlChanged(String url);

    void onLoadFinished();

    void onTitleChanged(String title);
}
