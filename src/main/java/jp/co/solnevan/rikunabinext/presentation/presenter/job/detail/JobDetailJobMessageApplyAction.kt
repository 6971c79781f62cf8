/*
 * Invoked as a plain function, it calls onApply() only while the presenter's tab is selected.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.job.detail

class JobDetailJobMessageApplyAction(
    private val presenter: JobDetailJobMessagePresenter
) : () -> Unit {

    override fun invoke() {
        if (presenter.isTabSelected()) {
            presenter.onApply()
        }
    }
}
