/*
 * Turns the job list use case result into the presenter's status, recording the one-one entry form
 * flag and passing API failures on as ApiError.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.history

import jp.co.solnevan.rikunabinext.domain.usecase.search.IdSpecifiedJobListUseCase

class ViewedJobListPresenterAttachFragment2(private val presenter: ViewedJobListPresenter) : (IdSpecifiedJobListUseCase.Status) -> Unit {

    override fun invoke(status: IdSpecifiedJobListUseCase.Status) {
        if (status is IdSpecifiedJobListUseCase.Status.Success) {
            presenter.isOneOneEntryForm = status.result.isEnabledOneOneEntryForm

            // The condition reduces to a size above 50: 60 jobs become the first 50, while 50 or
            // fewer pass unchanged.
            val jobList = if (status.result.jobs.size != 50 && 50 < status.result.jobs.size) {
                status.result.jobs.subList(0, 50)
            } else {
                status.result.jobs
            }
            presenter.status.value = ViewedJobListPresenter.Status.Success(jobList)
        } else if (status is IdSpecifiedJobListUseCase.Status.Failure) {
            presenter.status.value = ViewedJobListPresenter.Status.ApiError(status.errorCode, status.error)
        }
    }
}
