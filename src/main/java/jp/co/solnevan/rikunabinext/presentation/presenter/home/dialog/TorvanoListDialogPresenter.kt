/*
 * Supplies the Torvano variant of the home list dialog, using the base presenter's default rows
 * and start() flow; only the use case and the entry form type differ.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.home.dialog

import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity
import jp.co.solnevan.rikunabinext.domain.usecase.home.dialog.TorvanoListDialogUseCase
import jp.co.solnevan.rikunabinext.fragment.CommonFragment
import jp.co.solnevan.rikunabinext.presentation.presenter.entry.EntryFormType

internal class TorvanoListDialogPresenter(
        activity: CommonFragmentActivity?,
        fragment: CommonFragment?,
        titleText: String,
        callback: HomeListDialogPresenter.Callback?
) : HomeListDialogPresenter(activity, fragment, titleText, callback) {

    /**
     * Returns a new instance on every call, and start() calls it once per run, so each run gets
     * its own use case object.
     */
    override fun createUseCase(): HomeListDialogUseCase = TorvanoListDialogUseCase()

    /**
     * The cast relies on createUseCase returning a TorvanoListDialogUseCase. It is valid only
     * after start() assigns useCase.
     */
    override fun resolveEntryFormType(): EntryFormType =
            if ((useCase as TorvanoListDialogUseCase).oneOneEntryFormEnabled) {
                EntryFormType.ONEONE
            } else {
                EntryFormType.OLD
            }
}
