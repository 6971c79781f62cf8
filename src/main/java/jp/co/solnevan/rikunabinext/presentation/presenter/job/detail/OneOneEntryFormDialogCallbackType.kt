/*
 * Lists the three events an entry form dialog can report: continue, close and dismiss.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.job.detail

sealed class OneOneEntryFormDialogCallbackType {
	object ContinueClicked : OneOneEntryFormDialogCallbackType()
	object CloseClicked : OneOneEntryFormDialogCallbackType()
	object Dismiss : OneOneEntryFormDialogCallbackType()
}
