/*
 * Relays job list results and errors unchanged to the wrapped delegate, while implementing that
 * same delegate interface so it can sit between a source and the real receiver.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.offer

import jp.co.solnevan.rikunabinext.data.entity.TotalSearchResult
import jp.co.solnevan.rikunabinext.data.entity.api.Error
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTask
import jp.co.solnevan.rikunabinext.domain.usecase.search.IdSpecifiedJobListUseCase

class OpenOfferJobListPresenter(
    val delegate: OpenOfferJobListEventDelegate
) : OpenOfferJobListEventDelegate {

    /**
     * Must be assigned before its first read, or lateinit throws.
     */
    lateinit var useCase: IdSpecifiedJobListUseCase

    override fun onJobListLoaded(result: TotalSearchResult) {
        delegate.onJobListLoaded(result)
    }

    override fun onJobListError(code: WebApiTask.ErrorCode?, error: Error?) {
        delegate.onJobListError(code, error)
    }
}
