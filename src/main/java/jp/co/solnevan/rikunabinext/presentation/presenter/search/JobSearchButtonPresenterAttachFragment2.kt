/*
 * Click listener that starts a search only when three things hold: the presenter has a host
 * activity, the back-press gate allows it, and the clicked view is a JobCountButton showing a
 * count other than zero. Any other tap is ignored.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.search

import android.view.View
import jp.co.solnevan.rikunabinext.activity.BaseFragmentActivity
import jp.co.solnevan.rikunabinext.presentation.view.JobCountButton

class JobSearchButtonPresenterAttachFragment2(private val presenter: JobSearchButtonPresenter) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        val activity: BaseFragmentActivity? = presenter.getHostActivity()
        if (activity != null && BaseFragmentActivity.backPressGate.isAllowed()) {
            val countButton = v as? JobCountButton
            // 件数が0件だったら無視する
            if (countButton != null && countButton.jobCount != 0) {
                presenter.onSearchStarted()
            }
        }
    }
}
