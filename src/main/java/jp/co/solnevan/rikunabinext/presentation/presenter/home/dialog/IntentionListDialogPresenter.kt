/*
 * Supplies the intention variant of the home list dialog. Its rows carry an intention-specific
 * description under the spacer, and it always passes NONE as the entry form type to the dialog
 * arguments built in start().
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.home.dialog

import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity
import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry
import jp.co.solnevan.rikunabinext.domain.usecase.home.dialog.IntentionListDialogUseCase
import jp.co.solnevan.rikunabinext.fragment.CommonFragment
import jp.co.solnevan.rikunabinext.presentation.presenter.entry.EntryFormType
import jp.co.solnevan.rikunabinext.presentation.view.adapter.NListDialogItem
import jp.co.solnevan.rikunabinext.util.SPUtil

internal class IntentionListDialogPresenter(
        activity: CommonFragmentActivity?,
        fragment: CommonFragment?,
        titleText: String,
        callback: HomeListDialogPresenter.Callback?
) : HomeListDialogPresenter(activity, fragment, titleText, callback) {

    override fun createItems(list: ArrayList<CommonNListJobEntry>): ArrayList<NListDialogItem> = ArrayList<NListDialogItem>().apply {
        this.add(NListDialogItem.Space(SPUtil.PushPermission.dpToPx(10)))
        // Uses a different description resource from the immediate-apply and income-up dialogs.
        this.add(NListDialogItem.JobListDescription(R.string.home_list_dialog_description_intention))
        this.addAll(list.map { NListDialogItem.Cassette(it) })
    }

    override fun createUseCase(): HomeListDialogUseCase = IntentionListDialogUseCase()

    /**
     * Returns a constant and never reads useCase, so unlike the sibling presenters it does not
     * depend on start() having run.
     */
    override fun resolveEntryFormType(): EntryFormType = EntryFormType.NONE
}
