/*
 * Shows the non-SSO login page in a WebView with JavaScript and DOM storage enabled, and relays
 * the authentication outcome to the listener given at construction. It overrides the
 * WebViewPresenter hooks for the view id, the WebView and the client, and supplies an
 * AuthWebViewClient as the client. The presenter implements AuthResultHandler itself, and each
 * result method passes its arguments unchanged to the listener. On destroy it marks the client
 * suspended before the base teardown runs.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.auth

import android.content.Context
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import app.sso.clientflow.PkceUrlBuilder
import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.presentation.presenter.WebViewPresenter
import app.sso.login.AuthResultHandler
import app.sso.login.AuthWebViewClient
import app.sso2.SsoLoginListener
import app.template.PresenterFactory

class NonSsoLoginFlowPresenter(
    activity: AppCompatActivity,
    parent: ViewGroup,
    listener: SsoLoginListener
) : WebViewPresenter(
    activity,
    parent
), AuthResultHandler {

    var loginFlowState: PkceUrlBuilder? = null

    companion object {
        // 16 は非 SSO ログインフローの種別
        val loginFlowType = PresenterFactory(16, 0)
    }

    /**
     * This compiles only because SsoLoginListener is an AuthResultHandler; holding it under that
     * type lets each override below forward straight to it.
     */
    private val authCallback: AuthResultHandler = listener

    override fun getViewId(): Int = R.id.nonSsoFlowWebView

    override fun createWebView(context: Context): WebView {
        // With a null parent, inflate returns the layout root itself, which must be a WebView or
        // the cast on the next line throws ClassCastException.
        val view = View.inflate(context, R.layout.include_non_sso_flow_webview, null)
        return (view as WebView).apply {
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
        }
    }

    override fun onDestroyEvent() {
        (webViewClient as? AuthWebViewClient)?.suspended = true
        // The flag is set before super runs so it is already in place during the base teardown;
        // as? skips it for any other client type.
        super.onDestroyEvent()
    }

    override fun onAuthSuccess(
        authNResponseRedirectUri: Uri,
        code: String,
        codeVerifier: String,
        state: String
    ) {
        // The code, code verifier and state go to the listener as received, with no checks here.
        authCallback.onAuthSuccess(authNResponseRedirectUri,code,codeVerifier,state)
    }

    override fun onAuthError(errorCode: Int, errorMessage: String?) {
        authCallback.onAuthError(errorCode,errorMessage)
    }

    override fun onCancel() {
        authCallback.onCancel()
    }

    override fun onClose() {
        authCallback.onClose()
    }

    override fun createWebViewClient(): WebViewClient = AuthWebViewClient()
}
