/*
 * Adapts recordPromotionShown with no promotion into a no-argument function, so calling it records
 * the view without marking any job promoted.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.job.detail

class NotLoginPromotionCallback(private val presenter: JobDetailPromotionPresenter) : () -> Unit {
    override fun invoke() {
        presenter.recordPromotionShown()
    }
}
