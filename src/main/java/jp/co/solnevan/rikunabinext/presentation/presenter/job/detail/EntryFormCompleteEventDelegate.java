package jp.co.solnevan.rikunabinext.presentation.presenter.job.detail;

import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity;

/**
 * Gives the completion dialog its host activity and job, and receives the selected dialog type and
 * callback.
 */
public interface EntryFormCompleteEventDelegate {

    CommonFragmentActivity getCommonFragmentActivity();

    String getJobId();

    /** Where the entry form was opened from; null when unknown. */
    String getFromSource();

    void showProgress();

    void hideProgress();

    /** Called before a completion dialog is shown, so the previous one does not stay behind it. */
    void prepareForDialog();

    void setDialogCallback(final EntryCompleteDialogCallbackType callbackType);

    void showDialog(final EntryCompleteDialogType dialogType);

    /** No caller in this version; the default has no title. */
    default String getJobTitle() {
        return null;
    }

    /** No caller in this version; the default does nothing. */
    default void onRetryClick() {
    }

    /** No caller in this version; the default does nothing. */
    default void onDismiss() {
    }
}
