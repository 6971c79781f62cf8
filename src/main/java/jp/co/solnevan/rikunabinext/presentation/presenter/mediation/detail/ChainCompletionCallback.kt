/*
 * Wraps an action so it runs only when the presenter's chain task manager exists and reports every
 * task done; otherwise each call does nothing.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.mediation.detail

class ChainCompletionCallback(private val presenter: MediationDetailPromotionPresenter, private val function: () -> Unit) : () -> Unit {
    override fun invoke() {
        if (presenter.chainTaskManager?.isAllDone() == true) {
            function()
        }
    }
}
