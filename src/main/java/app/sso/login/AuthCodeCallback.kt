package app.sso.login

import android.net.Uri
import jp.co.solnevan.rikunabinext.presentation.presenter.auth.NonSsoLoginFlowPresenter

class AuthCodeCallback(private val presenter: NonSsoLoginFlowPresenter) : (String, String, String, Uri) -> Unit {
    override fun invoke(
        code: String,
        codeVerifier: String,
        state: String,
        authNResponseRedirectUri: Uri
    ) {
        // The presenter takes the redirect URI first, so the arguments are reordered from the
        // invoke signature.
        presenter.onAuthSuccess(authNResponseRedirectUri, code, codeVerifier, state)
    }
}
