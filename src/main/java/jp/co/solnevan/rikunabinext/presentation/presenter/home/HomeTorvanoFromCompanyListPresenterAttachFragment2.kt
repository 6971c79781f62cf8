/*
 * Feeds the ID-based job search result into the presenter's fields and triggers delivery.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.home

import jp.co.solnevan.rikunabinext.domain.usecase.search.IdSpecifiedJobListUseCase

internal class HomeTorvanoFromCompanyListPresenterAttachFragment2(private val presenter: HomeTorvanoFromCompanyListPresenter) : (IdSpecifiedJobListUseCase.Status) -> Unit {
    override fun invoke(it: IdSpecifiedJobListUseCase.Status) {
        when (it) {
            is IdSpecifiedJobListUseCase.Status.Success -> {
                presenter.jobList = it.result.jobs
                presenter.deliverResult()
            }
            is IdSpecifiedJobListUseCase.Status.Failure -> {
                presenter.code = it.errorCode
                presenter.apiErrorData = it.error
                // Because the list is empty and a code is set, deliverResult reports onError
                // rather than empty jobs.
                presenter.jobList = ArrayList()
                presenter.deliverResult()
            }
        }
    }
}
