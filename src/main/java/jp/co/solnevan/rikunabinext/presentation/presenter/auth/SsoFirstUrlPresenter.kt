/*
 * Hosts a WebView with JavaScript and DOM storage enabled and installs an AuthCallbackClient as
 * its client. It uses the same view id and layout as SsoLoginFlowPresenter, R.id.ssoFlowWebView
 * and include_sso_flow_webview. Unlike the login flow presenters, it takes no listener and relays
 * no results.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.auth

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.FragmentActivity
import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.presentation.presenter.WebViewPresenter
import app.sso.login.AuthCallbackClient

class SsoFirstUrlPresenter(
    activity: FragmentActivity,
    parent: ViewGroup
) : WebViewPresenter(
    activity,
    parent
) {

    override fun getViewId(): Int = R.id.ssoFlowWebView

    override fun createWebView(context: Context): WebView {
        // With a null parent, inflate returns the layout root itself, which must be a WebView or
        // the cast below throws ClassCastException.
        val view = View.inflate(context, R.layout.include_sso_flow_webview, null)
        return (view as WebView).apply {
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
        }
    }

    /**
     * Marks the client suspended before super tears the view down. as? skips this for any other
     * client type.
     */
    override fun onDestroyEvent() {
        (webViewClient as? AuthCallbackClient)?.suspended = true
        super.onDestroyEvent()
    }

    override fun createWebViewClient(): WebViewClient = AuthCallbackClient()
}
