package jp.co.solnevan.rikunabinext.presentation.presenter.search

import android.view.View
import androidx.fragment.app.Fragment
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTask
import jp.co.solnevan.rikunabinext.fragment.search.refine.CommonRefineListener

/**
 * 求人数テキスト表示
 */
class JobCountTextPresenter(val delegate: JobSearchTextEventDelegate) : JobSearchTextEventDelegate{

    val countPresenter = JobCountPresenter()
    val animationPresenter = JobCountAnimationPresenter()
    var countView: View? = null

    /** Gives the search condition that update counts; set by attachFragment. */
    private var conditionSource: CommonRefineListener? = null

    /**
     * Ties the count to fragment's view, so it must run once the view exists: counts come through
     * the fragment's JobCountUseCase and the animation's running numbers show in the view's
     * countAnimationView. A fragment that is a CommonRefineListener gives the condition to count.
     */
    fun attachFragment(fragment: Fragment, view: View?) {
        countPresenter.attachFragment(fragment)
        animationPresenter.setup(view, ShowCountCallback(this))
        conditionSource = fragment as? CommonRefineListener
    }

    /** Counts the jobs of the attached fragment's current search condition. */
    fun update() {
        countPresenter.searchCondition = conditionSource?.searchCondition
        countPresenter.fetchJobCount(JobCountStatusCallback(this))
    }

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
