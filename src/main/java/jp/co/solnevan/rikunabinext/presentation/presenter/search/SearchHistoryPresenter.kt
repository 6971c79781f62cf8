/*
 * Forwards search-history load results from the use case to the delegate, which it also implements
 * by delegation.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.search

import jp.co.solnevan.rikunabinext.domain.usecase.search.SearchHistoryUseCase

class SearchHistoryPresenter(
    private val delegate: SearchHistoryEventDelegate,
) : SearchHistoryEventDelegate by delegate {

    lateinit var useCase: SearchHistoryUseCase

    /**
     * A loaded list goes to onHistoryLoaded, an error triggers onHistoryChanged, and any other
     * status is ignored.
     */
    val listener: (SearchHistoryUseCase.Status) -> Unit = { status ->
        if (status is SearchHistoryUseCase.Status.SuccessLoadList) {
            status.histories.also { histories ->
                delegate.onHistoryLoaded(histories)
            }
        } else if (status is SearchHistoryUseCase.Status.Error) {
            delegate.onHistoryChanged()
        }
    }
}
