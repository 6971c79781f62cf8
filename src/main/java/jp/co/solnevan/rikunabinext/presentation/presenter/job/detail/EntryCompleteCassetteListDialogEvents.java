/*
 * Handles taps in the entry-complete cassette list dialog: a job, its entry form, the list button
 * and close.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.job.detail;

import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry;

public interface EntryCompleteCassetteListDialogEvents {

    void onJobClick(CommonNListJobEntry entry);

    void onEntryFormClick(CommonNListJobEntry entry);

    void onListButtonClick();

    void onCloseClick();
}
