/*
 * Presents the SSO login page in a WebView driven by an RsoWebViewClient, with JavaScript and DOM
 * storage enabled. It builds a ClientFlowState from the RSOClientParam it receives. Its
 * companion's loginFlowType is built with 20, and RnnLoginAfterSsoPresenter reads it to choose a
 * view id and layout. On destroy, the client's passThrough flag is set before the base teardown.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.auth

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import app.sso.clientflow.ClientFlowState
import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.activity.auth.SsoLoginActivity
import jp.co.solnevan.rikunabinext.presentation.presenter.WebViewPresenter
import jp.co.prilelor.ridsso.RSOClientParam
import app.sso.login.RsoWebViewClient
import app.template.PresenterFactory

class SsoLoginFlowPresenter(
    activity: SsoLoginActivity,
    parent: ViewGroup,
    ssoClientParam: RSOClientParam
) : WebViewPresenter(
    activity,
    parent
) {

    companion object {
        /**
         * Lives in the companion, so one value is shared by every instance and is read by other
         * presenters without an instance.
         */
        val loginFlowType = PresenterFactory(20, 0)
    }

    /**
     * Built once at construction and public; the param itself is not stored elsewhere in this
     * class.
     */
    val ssoClient: ClientFlowState = ClientFlowState(ssoClientParam)

    override fun getViewId(): Int = R.id.ssoFlowWebView

    override fun createWebView(context: Context): WebView {
        val view = View.inflate(context, R.layout.include_sso_flow_webview, null)
        return (view as WebView).apply {
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
        }
    }

    override fun onDestroyEvent() {
        (webViewClient as? RsoWebViewClient)?.passThrough = true
        // Setting passThrough first means it is already set while the base class tears down; as?
        // leaves other client types alone.
        super.onDestroyEvent()
    }

    override fun createWebViewClient(): WebViewClient = RsoWebViewClient()
}
