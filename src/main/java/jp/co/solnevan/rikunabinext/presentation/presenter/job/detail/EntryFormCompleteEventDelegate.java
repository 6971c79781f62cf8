package jp.co.solnevan.rikunabinext.presentation.presenter.job.detail;

import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity;

/**
 * Gives the completion dialog its host activity and job, and receives the selected dialog type and
 * callback.
 */
public interface EntryFormCompleteEventDelegate {

    CommonFragmentActivity getCommonFragmentActivity();

    String getJobId();

    String getJobTitle();

    void onRetryClick();

    void setDialogCallback(final EntryCompleteDialogCallbackType callbackType);

    void showDialog(final EntryCompleteDialogType dialogType);

    void onDismiss();
}
