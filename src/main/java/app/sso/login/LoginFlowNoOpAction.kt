package app.sso.login

/**
 * 何もしない処理。
 */
class LoginFlowNoOpAction(index: Int) : () -> Unit {
    /**
     * The index is never stored, so ARG_ZERO, ARG_ONE and ARG_TWO all behave identically.
     */
    override fun invoke() {
    }

    companion object {
        val ARG_ZERO: LoginFlowNoOpAction = LoginFlowNoOpAction(0)
        val ARG_ONE: LoginFlowNoOpAction = LoginFlowNoOpAction(1)
        val ARG_TWO: LoginFlowNoOpAction = LoginFlowNoOpAction(2)
    }
}
