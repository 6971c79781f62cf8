/*
 * Apply-button callback that calls the presenter's onApplyClicked only while its canApply is true.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.job.detail

class JobDetailForApplicationTabApplyAction(private val presenter: JobDetailForApplicationPresenter) :
    () -> Unit {

    override fun invoke() {
        presenter.apply {
            if (canApply) {
                onApplyClicked()
            }
        }
    }
}
