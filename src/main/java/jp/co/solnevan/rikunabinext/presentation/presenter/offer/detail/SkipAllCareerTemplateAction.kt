/*
 * Completion callback for the draft-failure chain; it ends promotion through finishPromotion()
 * without marking any job.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.offer.detail

/**
 * 下書き取得に失敗した後のチェーンがすべて終わったときにプロモーションを終了する。
 */
class SkipAllCareerTemplateAction(private val presenter: OfferDetailPromotionPresenter) : () -> Unit {

    override fun invoke() {
        presenter.finishPromotion()
    }

}
