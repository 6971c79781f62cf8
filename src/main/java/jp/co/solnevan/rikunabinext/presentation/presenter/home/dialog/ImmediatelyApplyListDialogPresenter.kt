/*
 * Supplies the immediate-apply variant of the home list dialog for the base presenter's start()
 * flow. It adds a description row between the top spacer and the job rows, and picks the entry
 * form from the use case's flag.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.home.dialog

import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity
import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry
import jp.co.solnevan.rikunabinext.domain.usecase.home.dialog.ImmediatelyApplyListDialogUseCase
import jp.co.solnevan.rikunabinext.fragment.CommonFragment
import jp.co.solnevan.rikunabinext.presentation.presenter.entry.EntryFormType
import jp.co.solnevan.rikunabinext.presentation.view.adapter.NListDialogItem
import jp.co.solnevan.rikunabinext.util.SPUtil

internal class ImmediatelyApplyListDialogPresenter(
        activity: CommonFragmentActivity?,
        fragment: CommonFragment?,
        titleText: String,
        callback: HomeListDialogPresenter.Callback?
) : HomeListDialogPresenter(activity, fragment, titleText, callback) {

    override fun createItems(list: ArrayList<CommonNListJobEntry>): ArrayList<NListDialogItem> = ArrayList<NListDialogItem>().apply {
        this.add(NListDialogItem.Space(SPUtil.PushPermission.dpToPx(10)))
        // Uses the same description resource as IncomeUpIntentionListDialogPresenter, placed
        // before the entries.
        this.add(NListDialogItem.JobListDescription(R.string.home_list_dialog_description_resume))
        this.addAll(list.map { NListDialogItem.Cassette(it) })
    }

    /**
     * Each start() creates a fresh instance here.
     */
    override fun createUseCase(): HomeListDialogUseCase = ImmediatelyApplyListDialogUseCase()

    /**
     * Valid only after start() has assigned useCase; the cast holds because createUseCase returns
     * an ImmediatelyApplyListDialogUseCase.
     */
    override fun resolveEntryFormType(): EntryFormType =
            if ((useCase as ImmediatelyApplyListDialogUseCase).oneOneEntryFormEnabled) {
                EntryFormType.ONEONE
            } else {
                EntryFormType.OLD
            }
}
