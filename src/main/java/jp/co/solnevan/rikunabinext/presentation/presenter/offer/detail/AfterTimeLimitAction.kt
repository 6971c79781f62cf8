/*
 * Completion callback for the chain built in ViewFormCheckAction; it starts loading the draft
 * through draftUseCase.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.offer.detail

/**
 * チェーンがすべて終わったときに下書きを読み込む。
 */
class AfterTimeLimitAction(private val presenter: OfferDetailPromotionPresenter) : () -> Unit {

    override fun invoke() {
        presenter.draftUseCase.loadDraft()
    }

}
