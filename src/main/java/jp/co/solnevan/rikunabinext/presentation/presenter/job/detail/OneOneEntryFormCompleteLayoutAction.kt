/*
 * Starts the completion flow chosen by the presenter's optimizationAbTestCase: case C loads data
 * for the cassette-list use case, case B loads data for the variable-button use case, and any
 * other value shows the application-complete dialog directly. Both loading branches first close an
 * earlier dialog, then query the single most recent search history entry and hand the result to a
 * listener built around the use case.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.job.detail

import androidx.fragment.app.Fragment
import jp.co.solnevan.rikunabinext.RikunabiNextApplication
import jp.co.solnevan.rikunabinext.data.store.db.appdata.dao.SearchHistoryDao
import jp.co.solnevan.rikunabinext.domain.usecase.job.detail.EntryCompleteCassetteListUseCase
import jp.co.solnevan.rikunabinext.domain.usecase.job.detail.FirstLoadListener
import jp.co.solnevan.rikunabinext.domain.usecase.job.detail.EntryCompleteVariableButtonUseCase

class OneOneEntryFormCompleteLayoutAction(
		private val presenter: OneOneEntryFormCompletePresenter,
		fragment: Fragment
) : Function0<Unit> {

    override fun invoke() {
        // Cleared first so a search condition stored during an earlier completion does not carry
        // over.
        presenter.searchCondition = null
        when (presenter.optimizationAbTestCase) {
            "C" -> {

                presenter.resetEntryState()
                val useCase = presenter.cassetteListUseCase
                // Loading starts only when the use case has no running tasks, recommend task or
                // history chain, so repeated invocations do not start a second load.
                if (!useCase.hasActiveTasks() && useCase.recommendTask == null && useCase.historyChain == null) {
                    useCase.getApplication<RikunabiNextApplication>().applicationContext?.run {
                        val dao = SearchHistoryDao(this)
                        val callback = FirstLoadListener(useCase, this)
                        dao.getRecent(1, callback)
                    }
                }
            }
            "B" -> {

                presenter.resetEntryState()
                val useCase = presenter.variableButtonUseCase
                if (!useCase.hasPendingTask()) {
                    useCase.getApplication<RikunabiNextApplication>().applicationContext?.run {
                        val dao = SearchHistoryDao(this)
                        val callback = EntryCompleteVariableButtonUseCase.LoadQueryCompleteListener(useCase, this)
                        dao.getRecent(1, callback)
                    }
                }
            }

            else -> {
                presenter.showApplicationCompleteDialog()
            }
        }
    }

}
