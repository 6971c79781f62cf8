/*
 * Routes the job-list dialog's adapter events to the presenter's delegate. Row clicks and job
 * clicks forward the entry only when it is non-null, and toggles are ignored. The show-all action
 * starts a search with the condition returned by copyMyself() on the held communication data.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.home.dialog

import android.content.Context
import android.view.View
import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry
import jp.co.solnevan.rikunabinext.fragment.home.UnemploymentCommunicationData
import jp.co.solnevan.rikunabinext.presentation.view.adapter.NListDialogAdapter

internal class BindJobListCallback(
    private val presenter: UnemploymentCommunicationDialogPresenter,
    context: Context,
    private val data: UnemploymentCommunicationData
) : NListDialogAdapter.NListDialogEventCallback {

    override fun onEntryClick(v: View?, entry: CommonNListJobEntry?, position: Int) {
        // A null entry makes the click do nothing, so the delegate never receives null.
        entry?.let {
            presenter.delegate.onJobClick(it)
        }
    }

    override fun onEntryToggle(v: View?, entry: CommonNListJobEntry?, position: Int, isChecked: Boolean) {
        // no op.
    }

    override fun onEntryJobClick(entry: CommonNListJobEntry?) {
        entry?.let {
            presenter.delegate.onJobDetailClick(it)
        }
    }

    override fun onAllJobsShowClick() {
        // The delegate gets the result of copyMyself(), not the data's condition object itself.
        val condition = data.condition.copyMyself()
        presenter.delegate.onSearch(condition)
    }
}
