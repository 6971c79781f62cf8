/*
 * Forwards a click on one job cassette to the supplied click action, together with the job entry
 * that this listener was built for.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.offer

import android.content.Context
import android.view.View
import android.view.ViewGroup
import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry

class OpenOfferRecruitmentCassetteJobClickListener(
    private val job: CommonNListJobEntry,
    baseLayout: ViewGroup,
    presenter: OpenOfferRecruitmentCassettePresenter,
    context: Context,
    private val itemAction: (View) -> Unit,
    private val clickAction: (View, CommonNListJobEntry) -> Unit,
    private val items: List<CommonNListJobEntry>
): View.OnClickListener {

    override fun onClick(view: View?) {
        // The job is fixed when the listener is built, so every click on this view reports the
        // same entry.
        this.clickAction(view!!, this.job)
    }
}
