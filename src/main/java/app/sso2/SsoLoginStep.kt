/*
 * Runs one parameterless step of the SSO login screen chosen by kind, always returning Unit. Kind
 * 1 drives the first-URL check: it prepares a presenter once, attaches SsoLoginCallback handlers
 * to its web view client and loads the non-SSO URL. After that, success leads to the permission
 * check, failure leads to error-and-cancel, and a browser request leads to the external-open path.
 * The other kinds are short actions, used as callbacks by the permission pair and by the first
 * page.
 */
package app.sso2

import android.view.ViewGroup
import com.bumptech.glide.c_2
import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.activity.auth.SsoLoginActivity
import jp.co.solnevan.rikunabinext.presentation.presenter.auth.SsoFirstUrlPresenter
import app.sso.login.AuthCallbackClient
import app.tracking2.LoginEvents
import app.tracking2.SsoEvents
import app.tracking2.TrackingEvents
import java.util.HashMap

/**
 * kind 0 shows the dallavio dialog or cancels, 1 loads the non-SSO URL, 2 opens the account
 * chooser, 3 shows progress, 4 starts other-ID login, 5 hides progress, anything else finishes.
 */
class SsoLoginStep(
    private val activity: SsoLoginActivity,
    private val kind: Int,
) : Function0<Any?> {
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                // ブレイクアウトダイアログ抑制対象の場合
                if (activity.dallavioSuppressionDialogPresenter.isSuppressionEnabled()) {
                    // ブレイクアウトダイアログ表示
                    activity.dallavioSuppressionDialogPresenter.showDialog()
                } else {
                    // キャンセル時の処理
                    activity.cancelLogin()
                }
            }
            1 -> {
                activity.loginStatus = LoginState.RUNNING_FIRST_URL_CHECK

                // firstUrlPresenter is nullable and is created only once, inside the
                // ssoLoginContents container.
                if (activity.firstUrlPresenter == null) {
                    val contentView: ViewGroup = activity.findViewById(R.id.ssoLoginContents)
                    activity.firstUrlPresenter = SsoFirstUrlPresenter(activity, contentView)
                }
                val presenter = activity.firstUrlPresenter!!

                val url = activity.nonSsoUrl

                val onSuccess = SsoLoginCallback(activity, 5)
                val onFailure = SsoLoginCallback(activity, 6)
                val onStartBrowser = SsoLoginCallback(activity, 7)

                val transactionId = activity.transactionId
                val webView = presenter.webView
                // Without a web view, a client, or a client of type AuthCallbackClient, nothing is
                // loaded and loginStatus stays RUNNING_FIRST_URL_CHECK.
                if (!(webView == null || presenter.webViewClient == null)) {
                    val client = presenter.webViewClient as? AuthCallbackClient
                    if (client != null) {
                        client.onSuccess = onSuccess
                        client.onFailure = onFailure
                        client.onStartBrowser = onStartBrowser
                        webView.webViewClient = client
                        // The transaction ID travels as a TRANSACTION-ID request header, and it is
                        // attached to this load only.
                        val headers = HashMap<String, String>().apply {
                            put("TRANSACTION-ID", transactionId)
                        }
                        webView.loadUrl(url, headers)
                    }
                }
            }
            2 -> {
                // 権限付与済
                activity.startChooseAccount()
            }
            3 -> {
                activity.showProgress()
                TrackingEvents.sendEvent(activity.applicationContext, LoginEvents.apLogin)
                c_2.S(activity.applicationContext, 10)
            }
            4 -> {
                TrackingEvents.sendEvent(activity.applicationContext, SsoEvents.ssoAtAnotherId)
                // Starts SSO login with a null account and token, whereas the first page's next
                // button passes the chosen account and its token.
                activity.startSsoLogin(null, null)
            }
            5 -> {
                activity.hideProgress()
            }
            else -> {
                activity.finish()
            }
        }
        return Unit
    }
}
