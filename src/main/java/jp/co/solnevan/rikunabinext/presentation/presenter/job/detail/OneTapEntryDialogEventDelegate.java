package jp.co.solnevan.rikunabinext.presentation.presenter.job.detail;

public interface OneTapEntryDialogEventDelegate {

    void onUrlSelected(final String jobId);

    void onDraftUrl(final String oneTapUrl);

    void onTorvanoUrl(final String oneTapUrl);

    void onSearchUrl(final String oneTapUrl);

    void onRetry();

    /**
     * A close tap and a dismissal come through separate callbacks.
     */
    void onCloseClicked();

    void onDialogDismissed();
}
