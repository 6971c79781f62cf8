/*
 * Handles a JobCountUseCase status for the search button. It always stops the count animation
 * first. On success it shows the count, enables the view only for a count above zero and reports
 * the count to the delegate. On failure it shows zero, disables the view and passes the error code
 * to onApiError.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.search

import jp.co.solnevan.rikunabinext.domain.usecase.search.JobCountUseCase

class JobSearchButtonPresenterUpdate1(private val presenter: JobSearchButtonPresenter) :
    (JobCountUseCase.Status) -> Unit {
    override fun invoke(it: JobCountUseCase.Status) {
        presenter.countAnimationPresenter.stop()

        when (it) {
            is JobCountUseCase.Status.Success -> {
                presenter.showJobCount(it.count)
                // 求人件数をチェックして0以下ならボタンを無効に、1以上なら有効にする
                presenter.countAnimationPresenter.countView?.isEnabled = it.count > 0
                presenter.onJobCountUpdated(it.count)
            }
            is JobCountUseCase.Status.Failure -> {
                presenter.showJobCount(0)
                // エラー時はボタンを無効にする
                presenter.countAnimationPresenter.countView?.isEnabled = false
                presenter.onApiError(
                    it.errorCode,
                    it.error
                )
            }
        }
    }
}
