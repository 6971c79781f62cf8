/*
 * Runs after the chain reports all tasks done, passing null to recordPromotion.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.mediation.detail

class StartPromotionCallback(private val presenter: MediationDetailPromotionPresenter) : () -> Unit {
    override fun invoke() {
        presenter.recordPromotion(null)
    }
}
