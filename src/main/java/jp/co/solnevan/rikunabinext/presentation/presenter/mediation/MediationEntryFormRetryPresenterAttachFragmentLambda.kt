/*
 * Watches job detail results for the retry presenter and acts only while the presenter waits for
 * entry: a success clears the wait and hands the response to onRetry, and a failure just clears
 * it.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.mediation

import jp.co.solnevan.rikunabinext.domain.usecase.mediation.MediationJobDetailUseCase
import jp.co.solnevan.rikunabinext.fragment.CommonFragment

/**
 * 案件詳細の取得結果を受け、エントリー待ちの場合は状態を戻し、取得できていればイベントを発行する
 */
class MediationEntryFormRetryPresenterAttachFragmentLambda constructor(
    private val presenter: MediationEntryFormRetryPresenter,
    fragment: CommonFragment
) : (MediationJobDetailUseCase.Status) -> Unit {
    override fun invoke(status: MediationJobDetailUseCase.Status) {
        // Results that arrive while the state is NONE or WAIT_TORVANO are dropped without changing
        // anything.
        if (presenter.status != MediationEntryFormRetryPresenter.Status.WAIT_ENTRY) return
        when (status) {
            is MediationJobDetailUseCase.Status.Success -> {
                val response = status.response
                // The wait is cleared before onRetry runs, so a later Success is ignored and the
                // retry fires at most once per wait.
                presenter.status = MediationEntryFormRetryPresenter.Status.NONE
                presenter.delegate.onRetry(response)
            }
            is MediationJobDetailUseCase.Status.Failure -> {
                presenter.status = MediationEntryFormRetryPresenter.Status.NONE
            }
            else -> {}
        }
    }
}
