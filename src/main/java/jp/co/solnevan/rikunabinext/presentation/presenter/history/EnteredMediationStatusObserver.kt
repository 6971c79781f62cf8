/*
 * Reacts to the completed-entry fetch result on behalf of EnteredJobListPresenter. Any error is
 * swallowed, so a failure only leaves the button hidden. Every outcome then reaches the same
 * completion check that the job-list observer uses.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.history

import jp.co.solnevan.rikunabinext.domain.usecase.mediation.EnteredMediationJobListUseCase

/**
 * 応募完了一覧のステータス監視を行うクラス
 */
class EnteredMediationStatusObserver(
    private val presenter: EnteredJobListPresenter
) : (EnteredMediationJobListUseCase.Status) -> Unit {
    override fun invoke(status: EnteredMediationJobListUseCase.Status) {
        when (status) {
            is EnteredMediationJobListUseCase.Status.Success -> {
                // A null entryHistories leaves the previous list in place instead of clearing it.
                status.response.entryHistories?.let { entryHistories ->
                    presenter.entryHistories = entryHistories
                }
            }
            is EnteredMediationJobListUseCase.Status.Failure -> {
                // 応募完了一覧の取得に失敗してもエラーは通知せずに無視する
                // （応募完了一覧ボタンが表示されないだけ）
            }
        }

        // 実行中の取得処理が無ければ、表示を更新する
        if (!presenter.hasLoadedData()) {
            // For example, while historyTask is still non-null this call is skipped, and the
            // job-list observer posts FinishLoad later.
            presenter.updateEmptyView()
        }
    }
}
