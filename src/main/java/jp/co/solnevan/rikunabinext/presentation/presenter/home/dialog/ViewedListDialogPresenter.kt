/*
 * Sets up the shared home list dialog for viewed jobs. It supplies ViewedListDialogUseCase and
 * fixes the entry form type, and all other behavior comes from HomeListDialogPresenter.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.home.dialog

import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity
import jp.co.solnevan.rikunabinext.domain.usecase.home.dialog.ViewedListDialogUseCase
import jp.co.solnevan.rikunabinext.fragment.CommonFragment
import jp.co.solnevan.rikunabinext.presentation.presenter.entry.EntryFormType

internal class ViewedListDialogPresenter(
    activity: CommonFragmentActivity,
    fragment: CommonFragment,
    titleText: String,
    callback: HomeListDialogPresenter.Callback
) : HomeListDialogPresenter(activity, fragment, titleText, callback) {

    /**
     * Returns a new use case instance on every call.
     */
    override fun createUseCase(): HomeListDialogUseCase = ViewedListDialogUseCase()

    override fun resolveEntryFormType(): EntryFormType = EntryFormType.NONE // なし
}
