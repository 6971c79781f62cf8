/*
 * Supplies the income-up intention variant of the home list dialog. Its rows are a spacer, a
 * resume description line and one cassette per entry, and its entry form follows the use case's
 * oneOneEntryFormEnabled flag.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.home.dialog

import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity
import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry
import jp.co.solnevan.rikunabinext.domain.usecase.home.dialog.IncomeUpIntentionListDialogUseCase
import jp.co.solnevan.rikunabinext.fragment.CommonFragment
import jp.co.solnevan.rikunabinext.presentation.presenter.entry.EntryFormType
import jp.co.solnevan.rikunabinext.presentation.view.adapter.NListDialogItem
import jp.co.solnevan.rikunabinext.util.SPUtil

internal class IncomeUpIntentionListDialogPresenter(
        activity: CommonFragmentActivity?,
        fragment: CommonFragment?,
        titleText: String,
        callback: HomeListDialogPresenter.Callback?
) : HomeListDialogPresenter(activity, fragment, titleText, callback) {

    override fun createItems(list: ArrayList<CommonNListJobEntry>): ArrayList<NListDialogItem> = ArrayList<NListDialogItem>().apply {
        this.add(NListDialogItem.Space(SPUtil.PushPermission.dpToPx(10)))
        // Uses the same description resource as the immediate-apply dialog, placed before the
        // entries.
        this.add(NListDialogItem.JobListDescription(R.string.home_list_dialog_description_resume))
        this.addAll(list.map { NListDialogItem.Cassette(it) })
    }

    /**
     * A new use case per start() replaces any earlier one held in useCase.
     */
    override fun createUseCase(): HomeListDialogUseCase = IncomeUpIntentionListDialogUseCase()

    /**
     * Depends on useCase already being set by start(); true gives ONEONE, false gives OLD.
     */
    override fun resolveEntryFormType(): EntryFormType =
            if ((useCase as IncomeUpIntentionListDialogUseCase).oneOneEntryFormEnabled) {
                EntryFormType.ONEONE
            } else {
                EntryFormType.OLD
            }
}
