/*
 * Binds the pick screen's header and job-count button and routes their clicks to a
 * SearchPickEventDelegate, while also implementing that interface by forwarding each call to the
 * wrapped delegate. holder must be assigned before showJobCount, setUpButtonVisibility or the
 * job-count callbacks touch the views. As a lifecycle observer it stops the job-count loading
 * animation on pause.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.search.pick

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.presentation.presenter.search.JobCountAnimationPresenter
import jp.co.solnevan.rikunabinext.presentation.presenter.search.JobCountPresenter
import jp.co.solnevan.rikunabinext.presentation.view.JobCountButton

class SearchPickPresenter(val delegate: SearchPickEventDelegate) : SearchPickEventDelegate,
    LifecycleObserver {
    inner class ViewHolder(view: View) {
        val title: TextView = view.findViewById(R.id.search_pick_title)
        /**
         * Both buttons are looked up as ImageView but typed as View, which is enough for
         * visibility and clicks.
         */
        val upButton: View = view.findViewById<ImageView>(R.id.search_pick_up_button)
        val closeButton: View = view.findViewById<ImageView>(R.id.search_pick_close_button)
        val countButton: JobCountButton = view.findViewById(R.id.countAnimationView)
    }

    lateinit var holder: ViewHolder

    /* 求人件数を取得するPresenter */
    val jobCountPresenter = JobCountPresenter()

    /* 求人件数の取得中アニメーションを担当するPresenter */
    val jobCountAnimationPresenter = JobCountAnimationPresenter()

    fun showJobCount(count: Int) {
        holder.countButton.jobCount = count
    }

    fun setUpButtonVisibility(visibility: Int) {
        holder.upButton.visibility = visibility
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPauseFragment() {
        jobCountAnimationPresenter.stop()
    }

    /* Button clicks */

    fun onUpButtonClick(view: View) {
        // Up maps to onBackPressed and close to onCancel, both forwarded to the delegate.
        onBackPressed()
    }

    fun onCloseButtonClick(view: View) {
        onCancel()
    }

    /**
     * The count button applies the condition, unless selections are not allowed right now.
     */
    fun onCountButtonClick(view: View) {
        if (isSelectionValid()) {
            onFinish()
        }
    }

    /* SearchPickEventDelegate */

    override fun isSelectionValid(): Boolean {
        return delegate.isSelectionValid()
    }

    override fun onBackPressed() {
        delegate.onBackPressed()
    }

    override fun onCancel() {
        delegate.onCancel()
    }

    override fun onFinish() {
        delegate.onFinish()
    }

}
