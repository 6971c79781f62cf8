package jp.co.solnevan.rikunabinext.presentation.presenter.job.detail;

/**
 * The one-to-one entry form screen's side of OneOneEntryFormWebViewPresenter: progress, links opened outside, the URLs
 * the form reaches and the job it is for.
 */
public interface EntryFormWebViewEventDelegate {
    String getJobId();

    void openBrowser(String url);

    void hideProgress();

    void showProgress();

    void onEntryUrlReached(String url);

    void onFormShown();

    void handleEntryCompletion(String url);
}
