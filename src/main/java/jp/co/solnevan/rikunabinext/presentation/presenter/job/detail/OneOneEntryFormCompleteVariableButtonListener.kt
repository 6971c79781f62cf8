/*
 * Shows the variable-button completion dialog once the variable-button use case reports which
 * lists exist. It does for this dialog what showCassetteList does inside the presenter.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.job.detail

import android.os.Bundle
import jp.co.solnevan.rikunabinext.domain.usecase.job.detail.EntryCompleteVariableButtonUseCase
import jp.co.solnevan.rikunabinext.fragment.job.detail.EntryCompleteVariableButtonDialogFragment

class OneOneEntryFormCompleteVariableButtonListener(
		private val presenter: OneOneEntryFormCompletePresenter
) : Function1<EntryCompleteVariableButtonUseCase.ListExistsStatus, Unit> {

	override fun invoke(status: EntryCompleteVariableButtonUseCase.ListExistsStatus) {
		// Destructured by position, so the order of the components in ListExistsStatus and in its
		// search part decides which flag is which.
		val (draft, torvano, searchStatus) = status
		val (search, searchCondition) = searchStatus
		presenter.prepareForDialog()
		presenter.searchCondition = searchCondition
		val type = EntryCompleteDialogType.VARIABLE_BUTTON
		val fragment = EntryCompleteVariableButtonDialogFragment().apply {
			val args = Bundle().apply {
				putBoolean("keyDraft@EntryCompleteVariableButtonDialogFragment", draft)
				putBoolean("keyTorvano@EntryCompleteVariableButtonDialogFragment", torvano)
				putBoolean("keySearch@EntryCompleteVariableButtonDialogFragment", search)
			}
			arguments = args
		}
		presenter.commonFragmentActivity?.showDialogFragment(fragment, "EntryCompleteVariableButtonDialogFragment")
		// Stored so resetEntryState can dismiss it when another flow starts.
		presenter.currentDialog = fragment
		presenter.showDialog(type)
	}
}
