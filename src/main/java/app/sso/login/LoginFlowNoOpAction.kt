/*
 * Returns Unit and ignores its index. The three shared instances differ only in the index they are
 * given.
 */
package app.sso.login

/**
 * 何もしない処理。
 */
class LoginFlowNoOpAction(index: Int) : Function0<Any?> {
    override fun invoke(): Any? = Unit

    companion object {
        @JvmField
        val ARG_ZERO: LoginFlowNoOpAction = LoginFlowNoOpAction(0)
        @JvmField
        val ARG_ONE: LoginFlowNoOpAction = LoginFlowNoOpAction(1)
        @JvmField
        val ARG_TWO: LoginFlowNoOpAction = LoginFlowNoOpAction(2)
    }
}
