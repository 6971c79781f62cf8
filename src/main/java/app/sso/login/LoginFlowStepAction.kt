package app.sso.login

import jp.co.solnevan.rikunabinext.presentation.presenter.auth.NonSsoLoginFlowPresenter

class LoginFlowStepAction(private val presenter: NonSsoLoginFlowPresenter, private val index: Int) : () -> Unit {
    override fun invoke() {
        // Index 0 closes the flow, and any other index, including 1, cancels it.
        when (index) {
            0 -> presenter.onClose()
            1 -> presenter.onCancel()
            else -> presenter.onCancel()
        }
    }
}
