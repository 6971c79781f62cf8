/*
 * Handles member-info lookup results: success fills the presenter's login views with a logged-in
 * label, the member's name and a logout label, then signals the delegate; failure reports an auth
 * error.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.menu.login

import android.content.Context

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer

import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.domain.usecase.menu.MemberInfoUseCase

/**
 * 会員情報取得レスポンスのObserver
 */
class MenuLoginMemberInfoObserver(
    private val presenter: MenuLoginPresenter,
    fragment: Fragment,
    private val context: Context
) : Observer<MemberInfoUseCase.Status?> {
    override fun onChanged(status: MemberInfoUseCase.Status?) {
        // A null emission carries no result and leaves the loading flag untouched.
        if (status == null) {
            return
        }
        // Cleared before branching so both outcomes end the loading state.
        presenter.isLoading = false

        when (status) {
            is MemberInfoUseCase.Status.Success -> {
                val loginStatus =
                    context.getString(R.string.menu_user_status_login_label_with_separator)
                // Last name precedes first name in the format arguments.
                val name = context
                    .getString(
                        R.string.menu_user_name, status.response.lastName, status.response.firstName
                    )
                val logoutButton = context.getString(R.string.custom_logout_label)
                presenter.showLoginStatus(loginStatus, name, logoutButton)
                presenter.onMemberInfoLoaded()
            }
            is MemberInfoUseCase.Status.Failure -> {
                presenter.onAuthError(status.errorCode, status.error)
            }
        }
    }
}
