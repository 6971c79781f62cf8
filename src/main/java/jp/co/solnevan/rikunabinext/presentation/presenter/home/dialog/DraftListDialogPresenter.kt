/*
 * Supplies the draft-list variant of the home list dialog. It reuses the base presenter's start()
 * flow and default item rows, and chooses only the use case and the entry form type.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.home.dialog

import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity
import jp.co.solnevan.rikunabinext.domain.usecase.home.dialog.DraftListDialogUseCase
import jp.co.solnevan.rikunabinext.fragment.CommonFragment
import jp.co.solnevan.rikunabinext.presentation.presenter.entry.EntryFormType

internal class DraftListDialogPresenter(
        activity: CommonFragmentActivity?,
        fragment: CommonFragment?,
        titleText: String,
        callback: HomeListDialogPresenter.Callback?
) : HomeListDialogPresenter(activity, fragment, titleText, callback) {

    override fun createUseCase(): HomeListDialogUseCase = DraftListDialogUseCase()

    /**
     * Casts the use case that start() assigned, so calling this earlier fails; a true flag gives
     * ONEONE, otherwise OLD.
     */
    override fun resolveEntryFormType(): EntryFormType =
            if ((useCase as DraftListDialogUseCase).oneOneEntryFormEnabled) {
                EntryFormType.ONEONE
            } else {
                EntryFormType.OLD
            }
}
