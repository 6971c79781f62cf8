/*
 * Presenter for the menu's login section: observers write into its views through showLoginStatus
 * and set isLoading, while every event method forwards unchanged to a delegate of the same
 * interface. The two use-case fields and holder are late-initialized and must be assigned before
 * they are read; isLoading is only a flag here, and nothing in this class checks it.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.menu.login

import android.view.View
import android.widget.TextView

import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.data.entity.api.Error
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTask
import jp.co.solnevan.rikunabinext.domain.usecase.menu.MemberInfoUseCase
import jp.co.solnevan.rikunabinext.domain.usecase.menu.NotificationConfigUseCase

/**
 * ログイン関連表示Presenter
 */
class MenuLoginPresenter(
    val delegate: MenuLoginEventDelegate
) : MenuLoginEventDelegate {
    /** [MemberInfoUseCase] */
    lateinit var memberInfoUseCase: MemberInfoUseCase

    /** [NotificationConfigUseCase] */
    lateinit var notificationConfigUseCase: NotificationConfigUseCase

    /** APIリクエストが進行中かどうか */
    var isLoading = false

    /**
     * ログイン状態の表示を行う
     *
     * @param status ログイン状態
     * @param name 氏名
     * @param button ボタンの文言
     */
    fun showLoginStatus(
        status: String, name: String, button: String
    ) {
        // Any status update hides the offline error mask.
        holder.offlineErrorMask.visibility = View.GONE
        holder.statusText.text = status
        holder.userNameText.text = name
        // The same button shows either login or logout text, chosen by the caller.
        holder.logoutButton.text = button
    }

    override fun isEnabled(): Boolean = delegate.isEnabled

    /**
     * The error may be null here, unlike in onAuthFailure.
     */
    override fun onAuthError(code: WebApiTask.ErrorCode, error: Error?) {
        delegate.onAuthError(code, error)
    }

    override fun onAuthFailure(code: WebApiTask.ErrorCode, error: Error) {
        delegate.onAuthFailure(code, error)
    }

    override fun onLogoutClicked() {
        delegate.onLogoutClicked()
    }

    override fun onMemberInfoLoaded() {
        delegate.onMemberInfoLoaded()
    }

    override fun onLoginClicked() {
        delegate.onLoginClicked()
    }

    override fun onNotificationConfigUpdated() {
        delegate.onNotificationConfigUpdated()
    }

    /**
     * ViewHolder
     */
    class ViewHolder(parentView: View) {
        val statusText =
            parentView.findViewById<TextView>(R.id.menu_item_login_status_text)!!
        val userNameText =
            parentView.findViewById<TextView>(R.id.menu_item_login_user_name_text)!!
        val logoutButton =
            parentView.findViewById<TextView>(R.id.menu_item_login_logout_button)!!
        /**
         * Looked up as a TextView; a missing id throws when the holder is built.
         */
        val offlineErrorMask =
            parentView.findViewById<TextView>(R.id.menu_login_offline_error_mask)!!
    }

    /** ViewHolder */
    @Suppress("LateinitUsage")
    lateinit var holder: ViewHolder
}
