/*
 * Extends RnnLoginAfterSdkPresenter and overrides only the view id and the WebView creation,
 * choosing both from the type of NonSsoLoginFlowPresenter.loginFlowType. A type of 16 selects the
 * non-SSO id and layout, and any other value falls back to the SSO ones. Both branches enable
 * JavaScript and DOM storage on the inflated view.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.auth

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.activity.auth.SsoLoginActivity
import app.sso2.SsoLoginCallback

class RnnLoginAfterNonSsoPresenter(
    activity: SsoLoginActivity,
    parent: ViewGroup,
    callback: SsoLoginCallback
) : RnnLoginAfterSdkPresenter(activity, parent, callback) {

    // 16 は非 SSO ログインフローの種別
    override fun getViewId(): Int =
        when (NonSsoLoginFlowPresenter.loginFlowType.type) {
            16 -> R.id.nonSsoFlowWebView
            else -> R.id.ssoFlowWebView
        }

    override fun createWebView(context: Context): WebView {
        val layoutId = when (NonSsoLoginFlowPresenter.loginFlowType.type) {
            16 -> R.layout.include_non_sso_flow_webview
            else -> R.layout.include_sso_flow_webview
        }
        // The layout root must be a WebView, or the cast below throws ClassCastException.
        val view = View.inflate(context, layoutId, null)
        return (view as WebView).apply {
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
        }
    }
}
