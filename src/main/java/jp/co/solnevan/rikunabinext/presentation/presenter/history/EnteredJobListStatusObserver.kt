/*
 * Reacts to the job-list fetch result on behalf of EnteredJobListPresenter. A success stores the
 * histories and then falls through to the shared completion check. A failure cancels the parallel
 * completed-entry fetch and reports the error instead.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.history

import jp.co.solnevan.rikunabinext.domain.usecase.EnteredJobListUseCase

/**
 * 応募一覧のステータス監視を行うクラス
 */
class EnteredJobListStatusObserver(
    private val presenter: EnteredJobListPresenter
) : (EnteredJobListUseCase.Status) -> Unit {

    override fun invoke(status: EnteredJobListUseCase.Status) {
        when (status) {
            is EnteredJobListUseCase.Status.Success -> {
                // 応募一覧のデータを反映
                presenter.applicationHistories = status.history.listableElements
            }
            is EnteredJobListUseCase.Status.Failure -> {
                // 応募完了一覧の取得が実行中の場合はキャンセル
                presenter.enteredMediationJobListUseCase.entryJob?.cancel()
                // Clearing the reference makes hasLoadedData stop counting the cancelled fetch as
                // running.
                presenter.enteredMediationJobListUseCase.entryJob = null
                // The early return skips updateEmptyView, so no FinishLoad is posted after an
                // error.
                presenter.statusLiveData.value = EnteredJobListPresenter.Status.ApiError(status.errorCode, status.error)
                return
            }
        }

        // 実行中の取得処理が無ければ、表示を更新する
        if (!presenter.hasLoadedData()) {
            // With both fetches finished, the button visibility is refreshed and FinishLoad is
            // posted.
            presenter.updateEmptyView()
        }
    }
}
