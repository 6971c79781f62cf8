/*
 * Sets up the home list dialog for wish-skill jobs. It builds list items with a spacer and a
 * resume description header placed before one cassette per job. It chooses the entry form type
 * from the use case's oneOneEntryEnabled flag, which is read from the instance stored in useCase.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.home.dialog

import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity
import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry
import jp.co.solnevan.rikunabinext.domain.usecase.home.dialog.WishSkillListDialogUseCase
import jp.co.solnevan.rikunabinext.fragment.CommonFragment
import jp.co.solnevan.rikunabinext.presentation.presenter.entry.EntryFormType
import jp.co.solnevan.rikunabinext.presentation.view.adapter.NListDialogItem
import jp.co.solnevan.rikunabinext.util.SPUtil.PushPermission

internal class WishSkillListDialogPresenter(
    activity: CommonFragmentActivity,
    fragment: CommonFragment,
    titleText: String,
    callback: HomeListDialogPresenter.Callback
) : HomeListDialogPresenter(activity, fragment, titleText, callback) {

    /**
     * With three jobs the result holds five items: the space, the description and three cassettes.
     * An empty list still yields the two header items.
     */
    override fun createItems(jobList: ArrayList<CommonNListJobEntry>): ArrayList<NListDialogItem> {
        val result: ArrayList<NListDialogItem> = ArrayList()
        // The spacer height is the pixel value returned by dpToPx(10).
        result.add(NListDialogItem.Space(PushPermission.dpToPx(10)))
        result.add(NListDialogItem.JobListDescription(R.string.home_list_dialog_description_resume))
        for (entry in jobList) {
            result.add(NListDialogItem.Cassette(entry))
        }
        return result
    }

    override fun createUseCase(): HomeListDialogUseCase = WishSkillListDialogUseCase()

    override fun resolveEntryFormType(): EntryFormType {
        // This assumes useCase holds the instance built by createUseCase; any other type
        // throws ClassCastException.
        val useCase = useCase as WishSkillListDialogUseCase
        // When the flag is true the type is ONEONE, and when it is false the type is OLD.
        return if (useCase.oneOneEntryEnabled) {
            // 1on1
            EntryFormType.ONEONE
        } else {
            EntryFormType.OLD
        }
    }
}
