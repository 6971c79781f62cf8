package jp.co.solnevan.rikunabinext.presentation.presenter.search

import android.view.View
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTask

/**
 * 求人数テキスト表示
 */
class JobCountTextPresenter(val delegate: JobSearchTextEventDelegate) : JobSearchTextEventDelegate{

    val countPresenter = JobCountPresenter()
    val animationPresenter = JobCountAnimationPresenter()
    var countView: View? = null

    /**
     * -1 means there is no count: the text is cleared and countView is hidden. If the animation's
     * count view is null, visibility is not touched either.
     */
    fun showCount(jobCount: Int) {
        animationPresenter.countView?.let {
            if (jobCount != -1) {
                it.text = jobCount.toString()
                countView?.visibility = View.VISIBLE
            } else {
                it.text = null
                countView?.visibility = View.GONE
            }

        }

    }

    /**
     * Errors and counts are passed straight to the wrapped delegate.
     */
    override fun onApiError(code: WebApiTask.ErrorCode, error: jp.co.solnevan.rikunabinext.data.entity.api.Error?) {
        delegate.onApiError(code, error)
    }

    override fun onJobCountUpdated(count: Int) {
        delegate.onJobCountUpdated(count)
    }
}
