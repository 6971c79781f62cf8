/*
 * Index 0 closes the login flow through onClose. Index 1 and any other index cancel it through
 * onCancel.
 */
package app.sso.login

import jp.co.solnevan.rikunabinext.presentation.presenter.auth.NonSsoLoginFlowPresenter

class LoginFlowStepAction(private val presenter: NonSsoLoginFlowPresenter, private val index: Int) : Function0<Any?> {
    override fun invoke(): Any? {
        when (index) {
            0 -> presenter.onClose()
            1 -> presenter.onCancel()
            else -> presenter.onCancel()
        }
        return Unit
    }
}
