/*
 * A function object that routes each PoRegistrationStatusUseCase status to the given presenter.
 * The three registration states become matching PoRegistrationStatusResultType values passed to
 * onStatusResult, and Failure goes to the presenter's delegate onError. This is the same mapping
 * that PoRegistrationStatusPresenter.attachFragment performs inline.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter

import androidx.fragment.app.Fragment

import jp.co.solnevan.rikunabinext.domain.usecase.PoRegistrationStatusUseCase

class StatusResultHandler (private val presenter: PoRegistrationStatusPresenter, fragment: Fragment) : (PoRegistrationStatusUseCase.Status) -> Unit {
    override fun invoke(status: PoRegistrationStatusUseCase.Status) {
        when (status) {
            is PoRegistrationStatusUseCase.Status.Unregistered -> presenter.onStatusResult(
                PoRegistrationStatusResultType.Unregistered(status.scoutStatus)
            )
            is PoRegistrationStatusUseCase.Status.Registered -> presenter.onStatusResult(
                PoRegistrationStatusResultType.Registered(status.scoutStatus)
            )
            is PoRegistrationStatusUseCase.Status.Registering -> presenter.onStatusResult(
                PoRegistrationStatusResultType.Registering(status.scoutStatus)
            )
            is PoRegistrationStatusUseCase.Status.Failure -> presenter.delegate.onError(status.errorCode, status.error)
        }
    }
}
