/*
 * Builds the single message row for a job detail page. A MessageEditor is created from the job
 * detail and gets the shared tap guard only when its recycler view sits in a
 * CommonFragmentActivity. It is then bound to its own view, and that view is wrapped as a
 * JobMessage item.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.offer.detail

import jp.co.solnevan.rikunabinext.activity.BaseFragmentActivity
import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity
import jp.co.solnevan.rikunabinext.data.entity.api.api_0410.JobDetailResponse
import jp.co.solnevan.rikunabinext.presentation.presenter.job.detail.JobDetailPagePresenter
import jp.co.solnevan.rikunabinext.presentation.view.MessageEditor
import jp.co.solnevan.rikunabinext.presentation.view.adapter.job.detail.JobDetailPageItem

class OfferJobDetailJobMessagePresenter(private val jobDetail: JobDetailResponse) :
        JobDetailPagePresenter() {
    override fun createItems(): ArrayList<JobDetailPageItem> {
        // Without a context no editor can be built, so the page gets an empty list.
        val context = this.context ?: return arrayListOf()
        val list = arrayListOf<JobDetailPageItem>()
        MessageEditor.create(context, jobDetail).apply {
            // CommonFragmentActivity 上にあるときだけ共通のタップガードを設定する
            val activity = recyclerView?.context as? CommonFragmentActivity
            tapGuard = if (activity != null) BaseFragmentActivity.tapGuard else null
            bindView(view) // stateをbindViewしておく
            list.add(JobDetailPageItem.JobMessage(view))
        }
        return list
    }
}
