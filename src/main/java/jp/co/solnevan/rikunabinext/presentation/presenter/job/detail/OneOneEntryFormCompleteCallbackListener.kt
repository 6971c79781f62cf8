/*
 * Adapts the presenter's handleDialogCallback into a plain function, so completion dialogs can
 * report the chosen callback type.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.job.detail

class OneOneEntryFormCompleteCallbackListener(
		private val presenter: OneOneEntryFormCompletePresenter
) : Function1<EntryCompleteDialogCallbackType, Unit> {
	override fun invoke(type: EntryCompleteDialogCallbackType) {
		presenter.handleDialogCallback(type)
	}
}
