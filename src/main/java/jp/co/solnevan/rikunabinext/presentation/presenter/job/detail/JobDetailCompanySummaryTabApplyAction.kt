/*
 * Apply-button callback that calls the presenter's onApplyClicked only while its canApply is true.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.job.detail

class JobDetailCompanySummaryTabApplyAction(private val presenter: JobDetailCompanySummaryPresenter) :
    () -> Unit {

    override fun invoke() {
        presenter.apply {
            if (canApply) {
                onApplyClicked()
            }
        }
    }
}
