/*
 * Forwards every offer permission status, unchanged, to the presenter's delegate through
 * onOfferPermissionChanged.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.offer

import androidx.fragment.app.Fragment
import jp.co.solnevan.rikunabinext.domain.usecase.offer.OfferPermissionUseCase

class OfferListPresenterAttachFragmentLambda2(val presenter: OfferListPresenter, fragment: Fragment) :
    (OfferPermissionUseCase.Status) -> Unit {

    override fun invoke(status: OfferPermissionUseCase.Status) {
        presenter.delegate.onOfferPermissionChanged(status)
    }
}
