/*
 * Routes taps on the login button to login or logout depending on the stored member login state,
 * skipping them while disabled.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.menu.login

import android.content.Context
import android.view.View

import jp.co.solnevan.rikunabinext.util.MastersUtil

/**
 * ログイン関連表示OnClickListener
 */
class MenuLoginOnClickListener(
    private val presenter: MenuLoginPresenter,
    private val context: Context
) : View.OnClickListener {
    override fun onClick(v: View) {
        if (!presenter.isEnabled) {
            return
        }

        // Not logged in means the button starts login.
        if (!MastersUtil.isMemberLoggedIn(context)) {
            presenter.onLoginClicked()
        } else {
            presenter.onLogoutClicked()
        }
    }
}
