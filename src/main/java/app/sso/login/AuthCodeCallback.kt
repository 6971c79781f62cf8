/*
 * Passes the four auth-code values to onAuthSuccess, putting the redirect Uri first. A null or
 * mistyped argument throws at its cast.
 */
package app.sso.login

import android.net.Uri
import jp.co.solnevan.rikunabinext.presentation.presenter.auth.NonSsoLoginFlowPresenter

class AuthCodeCallback(private val presenter: NonSsoLoginFlowPresenter) : Function4<Any?, Any?, Any?, Any?, Any?> {
    override fun invoke(
        code: Any?,
        codeVerifier: Any?,
        state: Any?,
        authNResponseRedirectUri: Any?
    ): Any? {
        presenter.onAuthSuccess(authNResponseRedirectUri as Uri, code as String, codeVerifier as String, state as String)
        return Unit
    }
}
