/*
 * Handles a job-count result by stopping the loading animation, then showing the count and
 * enabling the button on success, or showing 0 and disabling it on failure.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.search.pick

import jp.co.solnevan.rikunabinext.domain.usecase.search.JobCountUseCase

class SearchPickUpdateJobCountCallback(private val presenter: SearchPickPresenter) :
    (JobCountUseCase.Status) -> Unit {
    override fun invoke(status: JobCountUseCase.Status) {
        // Stopped first so that either outcome ends the animation.
        presenter.jobCountAnimationPresenter.stop()
        when (status) {
            is JobCountUseCase.Status.Success -> {
                presenter.showJobCount(status.count)
                presenter.holder.countButton.isEnabled = true
            }
            is JobCountUseCase.Status.Failure -> {
                presenter.showJobCount(0)
                presenter.holder.countButton.isEnabled = false
            }
        }
    }
}
