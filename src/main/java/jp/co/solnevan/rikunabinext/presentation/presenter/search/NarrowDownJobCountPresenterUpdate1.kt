/*
 * Handles a JobCountUseCase status for the narrow-down count. It stops the count animation, then
 * writes the count to both the button and the text; on failure it writes zero and clears the text.
 * A second step, chosen by the presenter's targetType, sets the enabled state and reports to the
 * delegate. The button is enabled only for a count above zero, while the text is enabled on any
 * success, even zero. On failure the target is disabled and the error goes to onApiError, and in
 * text mode the container is also hidden. targetType must be set before a status arrives.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.search

import android.view.View
import jp.co.solnevan.rikunabinext.domain.usecase.search.JobCountUseCase

class NarrowDownJobCountPresenterUpdate1(private val presenter: NarrowDownJobCountPresenter) :
    (JobCountUseCase.Status) -> Unit {
    override fun invoke(it: JobCountUseCase.Status) {
        presenter.countAnimationPresenter.stop()

        when (it) {
            is JobCountUseCase.Status.Success -> {
                presenter.setJobCount(it.count)
                presenter.setCountText(it.count)
            }
            is JobCountUseCase.Status.Failure -> {
                presenter.setJobCount(0)
                presenter.setCountText(-1)
            }
        }

        when (presenter.targetType) {
            NarrowDownJobCountPresenter.TargetType.BUTTON ->
                when (it) {
                    is JobCountUseCase.Status.Success -> {
                        // 求人件数をチェックして0以下ならボタンを無効に、1以上なら有効にする
                        presenter.jobCountButton?.isEnabled = it.count > 0
                        presenter.onJobCountUpdated(it.count)
                    }
                    is JobCountUseCase.Status.Failure -> {
                        // エラー時はボタンを無効にする
                        presenter.jobCountButton?.isEnabled = false
                        presenter.onApiError(
                            it.errorCode,
                            it.error
                        )
                    }
                }
            NarrowDownJobCountPresenter.TargetType.TEXT ->
                when (it) {
                    is JobCountUseCase.Status.Success -> {
                        presenter.countText?.isEnabled = true
                        presenter.onJobCountUpdated(it.count)
                    }
                    is JobCountUseCase.Status.Failure -> {
                        presenter.countText?.isEnabled = false
                        // エラーの場合はCellを非表示にする
                        presenter.container?.visibility = View.GONE
                        presenter.onApiError(
                            it.errorCode,
                            it.error
                        )
                    }
                }

        }
    }
}
