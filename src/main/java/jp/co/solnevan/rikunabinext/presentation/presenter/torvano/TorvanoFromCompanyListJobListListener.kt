/*
 * Turns the job list use case's result into presenter state and hands it off: on success the
 * fetched jobs are stored, on failure the error code and error are stored with an empty list, and
 * either way deliverJobs then reports to the delegate.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.torvano

import jp.co.solnevan.rikunabinext.domain.usecase.search.IdSpecifiedJobListUseCase

class TorvanoFromCompanyListJobListListener(
    private val presenter: TorvanoFromCompanyListPresenter
) : (IdSpecifiedJobListUseCase.Status) -> Unit {
    override fun invoke(status: IdSpecifiedJobListUseCase.Status) {
        when (status) {
            is IdSpecifiedJobListUseCase.Status.Success -> {
                val response = status.result
                presenter.jobs = response.jobs
                presenter.deliverJobs()
            }
            is IdSpecifiedJobListUseCase.Status.Failure -> {
                presenter.errorCode = status.errorCode
                presenter.error = status.error
                presenter.jobs = ArrayList()
                presenter.deliverJobs()
            }
        }
    }
}
