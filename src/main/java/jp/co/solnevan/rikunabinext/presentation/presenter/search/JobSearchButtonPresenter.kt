/*
 * Holds a count presenter and a count-animation presenter for a job search button and forwards
 * JobSearchButtonEventDelegate calls to delegate. showJobCount writes the count only when the
 * animation's view is a JobCountButton; for any other view it does nothing.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.search

import jp.co.solnevan.rikunabinext.presentation.view.JobCountButton

class JobSearchButtonPresenter(private val delegate: JobSearchButtonEventDelegate) : JobSearchButtonEventDelegate by delegate {

    val countPresenter = JobCountPresenter()

    val countAnimationPresenter = JobCountAnimationPresenter()

    fun showJobCount(count: Int) {
        (countAnimationPresenter.countView as? JobCountButton)?.jobCount = count
    }
}
