/*
 * Applies a JobCountUseCase status to a JobCountTextPresenter after stopping its animation. On
 * Success it shows the count, enables the count view and reports the count to the delegate. On
 * Failure it clears the count, disables the view and passes the error on.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.search

import jp.co.solnevan.rikunabinext.domain.usecase.search.JobCountUseCase

/**
 * 求人数取得結果
 */
class JobCountStatusCallback(private val presenter: JobCountTextPresenter) : (JobCountUseCase.Status) -> Unit{

    override fun invoke(status: JobCountUseCase.Status) {
        presenter.animationPresenter.stop()

        when (status) {
            is JobCountUseCase.Status.Success -> {
                presenter.showCount(status.count)
                presenter.animationPresenter.countView?.isEnabled = true
                // 取得した件数を通知
                presenter.delegate.onJobCountUpdated(status.count)
            }

            is JobCountUseCase.Status.Failure -> {
                // -1 makes showCount clear the text and hide countView.
                presenter.showCount(-1)
                presenter.animationPresenter.countView?.isEnabled = false
                // エラー発生を通知
                presenter.delegate.onApiError(status.errorCode, status.error)
            }

        }

    }

}
