/*
 * Handles notification-config results: success resets the login views to a logged-out label, an
 * empty name and a login label, then signals the delegate; failure is passed on as an auth
 * failure.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.menu.login

import android.content.Context

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer

import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.domain.usecase.menu.NotificationConfigUseCase

/**
 * 通知設定レスポンスのObserver
 */
class MenuLoginNotificationConfigObserver(
    private val presenter: MenuLoginPresenter,
    fragment: Fragment,
    private val context: Context
) : Observer<NotificationConfigUseCase.Status?> {
    override fun onChanged(status: NotificationConfigUseCase.Status?) {
        // Null means no result yet, so the loading state stays as it was.
        if (status == null) {
            return
        }
        presenter.isLoading = false

        when (status) {
            is NotificationConfigUseCase.Status.Success -> {
                val loginStatus =
                    context.getString(R.string.menu_user_status_logout_label)
                val loginButton = context.getString(R.string.custom_login_label)
                // The empty name clears any member name shown before.
                presenter.showLoginStatus(loginStatus, "", loginButton)
                presenter.onNotificationConfigUpdated()
            }
            is NotificationConfigUseCase.Status.Failure -> {
                // A failure is expected to carry an error; a null one throws here.
                presenter.onAuthFailure(status.errorCode, status.error!!)
            }
        }
    }
}
