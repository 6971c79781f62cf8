/*
 * Builds the menu screen from seven presenters, each driven by an inner delegate class that turns
 * clicks into screen launches and analytics events and reports load results back to this fragment.
 * A visibility update calls showProgressAndLoad, which shows a progress overlay and starts the
 * resume input-status load and, when a member is logged in, the member-info and career-support API
 * calls. Each completion callback checks isAnyPresenterLoading, so normally only the last one to
 * finish hides the overlay, through a delayed runnable. Logging out first sends a
 * notification-config update with the switches off, and only the callback that reports the update
 * clears the member locally. The flags navigatingAway, loginRequested, pendingResumeType and
 * hasResume are shared across the delegates and decide whether to reload, which resume block to
 * open and whether to replay a resume action after login.
 */
package jp.co.solnevan.rikunabinext.fragment.menu

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.preference.PreferenceManager

import io.karte.android.KarteApp
import io.karte.android.tracking.ViewEvent
import io.repro.android.Repro

import java.util.Collections

import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity
import jp.co.solnevan.rikunabinext.activity.GalvaNixWebViewActivity
import jp.co.solnevan.rikunabinext.activity.ScoutResumeRegisterWebViewActivity
import jp.co.solnevan.rikunabinext.activity.menu.aboutapp.AboutAppActivity
import jp.co.solnevan.rikunabinext.activity.menu.diagnose.DiagnoseWebViewActivity
import jp.co.solnevan.rikunabinext.activity.menu.help.HelpActivity
import jp.co.solnevan.rikunabinext.activity.menu.opinion.OpinionActivity
import jp.co.solnevan.rikunabinext.activity.menu.other.OtherMenuSettingsActivity
import jp.co.solnevan.rikunabinext.activity.menu.resume.ResumeEditWebViewActivity
import jp.co.solnevan.rikunabinext.activity.menu.resume.ResumeLinkActivity
import jp.co.solnevan.rikunabinext.activity.menu.quatato.QuataToWebViewActivity
import jp.co.solnevan.rikunabinext.activity.menu.wish.WishConditionSettingActivity
import jp.co.solnevan.rikunabinext.data.entity.api.Error
import jp.co.solnevan.rikunabinext.data.entity.api.api_0030.MemberInfoBadRequest
import jp.co.solnevan.rikunabinext.data.entity.api.api_0210.NotificationConfigUpdateBadRequest
import jp.co.solnevan.rikunabinext.data.entity.api.api_0210.NotificationConfigUpdateRequest
import jp.co.solnevan.rikunabinext.data.repository.sp.PreferenceKey
import jp.co.solnevan.rikunabinext.data.store.api.WebApiBadRequest
import jp.co.solnevan.rikunabinext.data.store.api.WebApiConstants
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTask
import jp.co.solnevan.rikunabinext.data.store.db.appdata.dao.MemberDao
import jp.co.solnevan.rikunabinext.data.store.session.ResumeDataStore
import jp.co.solnevan.rikunabinext.domain.usecase.menu.EldeRaServiceUseCase
import jp.co.solnevan.rikunabinext.domain.usecase.menu.MemberInfoUseCase
import jp.co.solnevan.rikunabinext.domain.usecase.menu.NotificationConfigUseCase
import jp.co.solnevan.rikunabinext.fragment.CommonFragment
import jp.co.solnevan.rikunabinext.fragment.menu.resume.ResumeType
import jp.co.solnevan.rikunabinext.presentation.presenter.menu.careersupport.MenuCareerSupportEventDelegate
import jp.co.solnevan.rikunabinext.presentation.presenter.menu.careersupport.MenuCareerSupportPresenter
import jp.co.solnevan.rikunabinext.presentation.presenter.menu.condition.MenuSearchConditionEventDelegate
import jp.co.solnevan.rikunabinext.presentation.presenter.menu.condition.MenuSearchConditionPresenter
import jp.co.solnevan.rikunabinext.presentation.presenter.menu.help.HelpChildScreenType
import jp.co.solnevan.rikunabinext.presentation.presenter.menu.help.MenuHelpEventDelegate
import jp.co.solnevan.rikunabinext.presentation.presenter.menu.help.MenuHelpPresenter
import jp.co.solnevan.rikunabinext.presentation.presenter.menu.login.MenuLoginEventDelegate
import jp.co.solnevan.rikunabinext.presentation.presenter.menu.login.MenuLoginPresenter
import jp.co.solnevan.rikunabinext.presentation.presenter.menu.resume.MenuResumeEventDelegate
import jp.co.solnevan.rikunabinext.presentation.presenter.menu.resume.MenuResumePresenter
import jp.co.solnevan.rikunabinext.presentation.presenter.menu.settings.MenuPreviousSettingsEventDelegate
import jp.co.solnevan.rikunabinext.presentation.presenter.menu.settings.MenuPreviousSettingsPresenter
import jp.co.solnevan.rikunabinext.presentation.presenter.menu.settings.MenuSettingsEventDelegate
import jp.co.solnevan.rikunabinext.presentation.presenter.menu.settings.MenuSettingsPresenter
import jp.co.solnevan.rikunabinext.presentation.presenter.menu.settings.SettingsChildScreenType
import jp.co.solnevan.rikunabinext.util.AbTestUtil
import jp.co.solnevan.rikunabinext.util.JobComponent
import jp.co.solnevan.rikunabinext.util.MastersUtil
import jp.co.solnevan.rikunabinext.util.NotificationUtil
import jp.co.solnevan.rikunabinext.util.SPUtil
import app.common.WebUrls
import jp.co.solnevan.rikunabinext.util.WebViewUtil
import jp.co.solnevan.rikunabinext.util.chain.api.GetEldeRaSupportService
import jp.co.solnevan.rikunabinext.util.chain.api.GetMemberInfo
import jp.co.solnevan.rikunabinext.util.chain.api.UpdateNotificationConfig
import jp.co.solnevan.rikunabinext.util.chain.api.callApi
import jp.co.solnevan.rikunabinext.util.extension.getApplicationContext
import jp.co.solnevan.rikunabinext.util.log.ALUtil
import jp.co.solnevan.rikunabinext.util.log.ResumeStatusLogSender
import jp.co.solnevan.rikunabinext.util.log.SCEvents
import jp.co.solnevan.rikunabinext.util.log.SCLog


import calvizo.pusna.rs.PusnaRsManager

/**
 * フラットデザインでのメニューフラグメント
 */
class FlatMenuFragment : CommonFragment() {

    /**
     * All seven presenters are assigned in onViewCreated. Any delegate callback or
     * showProgressAndLoad that reaches one before then throws an uninitialized-property exception.
     */
    private lateinit var menuSearchConditionPresenter: MenuSearchConditionPresenter
    private lateinit var menuSettingsPresenter: MenuSettingsPresenter
    private lateinit var menuPreviousSettingsPresenter: MenuPreviousSettingsPresenter
    private lateinit var menuResumePresenter: MenuResumePresenter
    private lateinit var menuCareerSupportPresenter: MenuCareerSupportPresenter
    private lateinit var menuHelpPresenter: MenuHelpPresenter
    private lateinit var menuLoginPresenter: MenuLoginPresenter

    /**
     * Hides both progress views. It is built in onCreateView, posted with a delay by hideProgress
     * and removed in onDestroyView, so a hide that is still pending is dropped when the view goes
     * away.
     */
    private lateinit var hideProgressRunnable: Runnable
    private var progressView: View? = null
    private var progressBgView: View? = null

    /**
     * Created with the no-argument Handler constructor in onCreateView, so it posts to the looper
     * of the thread that inflates the view.
     */
    private var progressHandler: Handler? = null

    /**
     * Set to true before most child screens are opened, and makes showProgressAndLoad return
     * without reloading. It is cleared in onViewCreated, onActivityResult and openUrl.
     */
    private var navigatingAway = false
    /**
     * True when login was started from the login button and false when openResumeAction started
     * it. onActivityResult replays pendingResumeType only while this is false.
     */
    private var loginRequested = false
    /**
     * The resume block the user asked for while logged out. openResumeAction stores it before
     * starting login, and onActivityResult replays it.
     */
    private var pendingResumeType: ResumeType? = null
    /**
     * Decides whether the settings item opens the confirm block or the register block.
     */
    private var hasResume = false

    /**
     * Uses the base background color resource for the status bar while this menu is shown.
     */
    override fun getStatusBarColor(): Int {
        return R.color.background_base
    }

    /**
     * The isVisible flag is only passed to super. Every call, whether the fragment is shown or
     * hidden, logs the menu page view to several trackers, closes any activity progress dialog and
     * starts a reload.
     */
    override fun onVisibilityUpdated(isVisible: Boolean) {
        super.onVisibilityUpdated(isVisible)

        // Returns without logging or reloading when the fragment has no base activity or no
        // application context.
        val activity = baseActivity ?: return
        val context = activity.applicationContext ?: return

        SCLog.i(context, SCEvents.MENU.menuPage)

        KarteApp.o.e?.b(ViewEvent("ViewOther", null, "他の画面", null), null, null)
        SPUtil.PushPermission.sendPageView(activity, ALUtil.PAGE.MENU)

        Repro.track("ViewMenu")

        // Closes any activity-level progress dialog, because the fragment's own overlay is shown
        // next in showProgressAndLoad.
        activity.dismissProgressDialog()

        showProgressAndLoad()
    }

    /**
     * Delegate for the search-condition area. Its only action opens the wish-condition settings
     * screen in MENU mode.
     */
    inner class MenuSearchConditionEvents : MenuSearchConditionEventDelegate {
        /**
         * Each delegate's isEnabled returns false unless the host is a CommonFragmentActivity
         * whose canTransition() allows it. The local val reads the fragment's activity property
         * once.
         */
        override fun isEnabled(): Boolean {
            val activity = activity
            return if (activity is CommonFragmentActivity) activity.canTransition() else false
        }

        override fun onConditionClicked() {
            val activity = baseActivity ?: return
            // Set before leaving, so a visibility update that arrives while the other screen is in
            // front does not restart the loads.
            navigatingAway = true
            val intent = Intent(activity, WishConditionSettingActivity::class.java)
            intent.putExtra("extras_key_mode", WishConditionSettingActivity.Mode.MENU)
            startFromGlonavi(intent)
        }
    }

    /**
     * Delegate for the settings area shown when a resume exists. The resume-release item routes
     * through openResumeAction, and the other item opens the other-settings screen.
     */
    inner class MenuSettingsEvents : MenuSettingsEventDelegate {
        override fun isEnabled(): Boolean {
            val activity = activity
            return if (activity is CommonFragmentActivity) activity.canTransition() else false
        }

        override fun onSettingsItemClicked() {
            // Uses the last value reported by onResumeVisibilityChanged. It becomes false after
            // onNotificationConfigUpdated.
            if (hasResume) {
                // Both branches go through openResumeAction, so a logged-out user is sent to login
                // first, and the chosen block is replayed afterwards.
                openResumeAction(ResumeType.CONFIRM_BLOCK)
            } else {
                openResumeAction(ResumeType.REGISTER_BLOCK)
            }
        }

        override fun onOtherSettingsClicked() {
            val activity = baseActivity ?: return
            navigatingAway = true
            startFromGlonavi(Intent(activity, OtherMenuSettingsActivity::class.java))
        }
    }

    /**
     * Delegate for the older settings layout that onResumeGone makes visible. It offers hope
     * conditions, resume link and other settings.
     */
    inner class MenuPreviousSettingsEvents : MenuPreviousSettingsEventDelegate {
        override fun isEnabled(): Boolean {
            val activity = activity
            return if (activity is CommonFragmentActivity) activity.canTransition() else false
        }

        override fun openSettingsScreen(type: SettingsChildScreenType) {
            val activity = baseActivity ?: return

            when (type) {
                SettingsChildScreenType.HOPE_CONDITION -> {
                    navigatingAway = true
                    val intent = Intent(activity, WishConditionSettingActivity::class.java)
                    intent.putExtra("extras_key_mode", WishConditionSettingActivity.Mode.MENU)
                    startFromGlonavi(intent)
                }
                // This is the only branch that leaves navigatingAway unchanged. It builds the
                // intent from the application context and asks the target to authenticate first
                // through the NEED_TO_AUTH_FIRST extra.
                SettingsChildScreenType.RESUME -> {
                    val intent = Intent(activity.applicationContext, ResumeLinkActivity::class.java)
                    intent.putExtra("NEED_TO_AUTH_FIRST", true)
                    startFromGlonavi(intent)
                }
                SettingsChildScreenType.OTHER_SETTINGS -> {
                    navigatingAway = true
                    val intent = Intent(activity, OtherMenuSettingsActivity::class.java)
                    startFromGlonavi(intent)
                }
            }
        }
    }

    /**
     * Delegate for the resume area. The MENU key it returns is copied onto the input-status
     * presenter in onViewCreated.
     */
    inner class MenuResumeEvents : MenuResumeEventDelegate {
        override fun getListenerKey(): ResumeDataStore.ListenerKey {
            return ResumeDataStore.ListenerKey.MENU
        }

        override fun isEnabled(): Boolean {
            val activity = activity
            return if (activity is CommonFragmentActivity) activity.canTransition() else false
        }

        /**
         * Switches to the older settings layout, hiding the search-condition and new settings
         * areas. While any presenter is still loading it returns before touching visibility or the
         * overlay.
         */
        override fun onResumeGone() {
            if (isAnyPresenterLoading) {
                return
            }

            menuSearchConditionPresenter.holder.searchConditionArea.visibility = View.GONE
            menuSettingsPresenter.holder.settingsArea.visibility = View.GONE
            menuPreviousSettingsPresenter.holder.settingsArea.visibility = View.VISIBLE

            hideProgress()
        }

        /**
         * Logs one navigation event chosen by the resume type's screen id, then always opens the
         * resume screen. The resume screen opens even when context is null and nothing is logged.
         */
        override fun onResumeTypeChanged(resumeType: ResumeType, entered: Boolean) {
            val fragment = this@FlatMenuFragment
            val screenId = resumeType.screenId
            val context = fragment.context

            if (context != null) {
                // For three screen ids the entered flag picks between two events. For example,
                // "sp_hope" with entered false logs menuToHopeNotEnteredAction. Ids that are not
                // listed log nothing.
                when (screenId) {
                    "sp_hope" ->
                        // 希望勤務地
                        if (entered)
                            SCLog.i(context, SCEvents.MENU.menuToHopeAction)
                        else
                            SCLog.i(context, SCEvents.MENU.menuToHopeNotEnteredAction)

                    "sp_plan" ->
                        // キャリアプラン
                        SCLog.i(context, SCEvents.MENU.menuToPlanAction)

                    "sp_experience" ->
                        // 経験職種
                        SCLog.i(context, SCEvents.MENU.menuToExperienceAction)

                    "sp_pr" ->
                        // 自己PR
                        SCLog.i(context, SCEvents.MENU.menuToPrAction)

                    "sp_profile" ->
                        // プロフィール
                        SCLog.i(context, SCEvents.MENU.menuToProfileAction)

                    "sp_job_career" ->
                        // 学歴・語学・資格・職務経歴書
                        if (entered)
                            SCLog.i(context, SCEvents.MENU.menuToJobCareerAction)
                        else
                            SCLog.i(context, SCEvents.MENU.menuToJobCareerNotEnteredAction)

                    "sp_qualification" ->
                        // 資格
                        if (entered)
                            SCLog.i(context, SCEvents.MENU.menuToQualificationAction)
                        else
                            SCLog.i(context, SCEvents.MENU.menuToQualificationNotEnteredAction)

                    else -> {
                    }
                }
            }

            // レジュメ画面に遷移します。
            openResumeAction(resumeType)
        }

        /**
         * Stores the flag and sends the resume status log before the loading check, so a later
         * settings click sees the new value even if the layout is not switched yet.
         */
        override fun onResumeVisibilityChanged(hasResume: Boolean) {
            val fragment = this@FlatMenuFragment
            fragment.hasResume = hasResume

            fragment.getApplicationContext()?.let { ResumeStatusLogSender.sendResumeStatusLog(it) }

            if (isAnyPresenterLoading) {
                return
            }

            // This is the opposite of onResumeGone: the search-condition and new settings areas
            // are shown, and the older settings layout is hidden.
            menuSearchConditionPresenter.holder.searchConditionArea.visibility = View.VISIBLE
            menuSettingsPresenter.holder.settingsArea.visibility = View.VISIBLE
            menuPreviousSettingsPresenter.holder.settingsArea.visibility = View.GONE

            hideProgress()
        }
    }

    /**
     * Delegate for the career-support area. It opens the diagnosis screen or a web view chosen by
     * URL, and reports the result of the support-service API.
     */
    inner class MenuCareerSupportEvents : MenuCareerSupportEventDelegate {
        override fun isEnabled(): Boolean {
            val activity = activity
            return if (activity is CommonFragmentActivity) activity.canTransition() else false
        }

        override fun onCareerSupportClicked() {
            val activity = baseActivity ?: return

            navigatingAway = true

            // 診断WebViewアクティビティを開きます。
            startFromGlonavi(Intent(activity, DiagnoseWebViewActivity::class.java))
        }

        /**
         * This click clears navigatingAway instead of setting it, so the next visibility update
         * reloads the menu.
         */
        override fun openUrl(url: String?) {
            val activity = baseActivity ?: return

            navigatingAway = false

            when {
                // URLs that WebUrls classifies as interview URLs get the support log event and the
                // QuataTo web view. All other URLs get the register log event and the other web
                // view.
                WebUrls.isRagentInterviewUrl(url) -> {
                    // トップリンダWebViewアクティビティ
                    SCLog.i(activity, SCEvents.TOP_LINDA_SUPPORT.lindaMenu)
                    QuataToWebViewActivity.start(activity, url)
                }
                else -> {
                    // ナビ適WebViewアクティビティ
                    SCLog.i(activity, SCEvents.MENU.menuToNabitekiRegisterAction)

                    GalvaNixWebViewActivity.start(activity, url)
                }
            }
        }

        /**
         * Hides the overlay only when the resume and login presenters are not loading as well.
         */
        override fun onSuccess() {
            if (isAnyPresenterLoading) {
                return
            }

            hideProgress()
        }

        /**
         * UNKNOWN shows the generic apology message, and every other code shows the API error
         * message. The overlay is hidden without checking whether the other presenters are still
         * loading.
         */
        override fun onError(errorCode: WebApiTask.ErrorCode, error: Error) {
            val activity = baseActivity ?: return

            when (errorCode) {
                WebApiTask.ErrorCode.UNKNOWN ->
                    activity.apply {
                        dismissProgressDialog()
                        errorDialog.builder.setMessage(R.string.sorry_error)
                        errorDialog.show()
                    }
                else ->
                    activity.apply {
                        dismissProgressDialog()
                        errorDialog.builder.setMessage(R.string.noren_error_api)
                        errorDialog.show()
                    }
            }

            hideProgress()
        }
    }

    /**
     * Delegate for the help area. Every one of its three entries sets navigatingAway before its
     * screen is opened.
     */
    inner class MenuHelpEvents : MenuHelpEventDelegate {
        override fun isEnabled(): Boolean {
            val activity = activity
            return if (activity is CommonFragmentActivity) activity.canTransition() else false
        }

        override fun openChildScreen(type: HelpChildScreenType) {
            val activity = baseActivity ?: return
            navigatingAway = true

            when (type) {
                HelpChildScreenType.OPINION_AND_REQUESTS ->
                    // ご意見・ご要望アクティビティ
                    startFromGlonavi(Intent(activity, OpinionActivity::class.java))

                HelpChildScreenType.FAQ ->
                    // ヘルプアクティビティ
                    startFromGlonavi(Intent(activity, HelpActivity::class.java))

                HelpChildScreenType.ABOUT_APP ->
                    // アプリについてアクティビティ
                    startFromGlonavi(Intent(activity, AboutAppActivity::class.java))
            }
        }
    }

    /**
     * Delegate for the login area. It starts login, runs the two-step logout, and handles
     * member-info and notification-config results.
     */
    inner class MenuLoginEvents : MenuLoginEventDelegate {
        override fun isEnabled(): Boolean {
            val activity = activity
            return if (activity is CommonFragmentActivity) activity.canTransition() else false
        }

        /**
         * Logout first syncs each notification channel's stored preference and sends a config
         * update with the switches off. The member is not cleared here. That happens in
         * onNotificationConfigUpdated, once the update is reported.
         */
        override fun onLogoutClicked() {
            val thisActivity = baseActivity?.apply { dismissProgressDialog() } ?: return

            val memberDto = MemberDao(thisActivity).member

            // Copies each of the six channels' current enabled state into its stored preference,
            // before the server-side switches are turned off.
            NotificationUtil.Channel.NEW_ARRIVAL.apply {
                setPreferenceEnabled(thisActivity, getEnabled(thisActivity))
            }
            NotificationUtil.Channel.DEADLINE.apply {
                setPreferenceEnabled(thisActivity, getEnabled(thisActivity))
            }
            NotificationUtil.Channel.EXAMINATION.apply {
                setPreferenceEnabled(thisActivity, getEnabled(thisActivity))
            }
            NotificationUtil.Channel.MESSAGE.apply {
                setPreferenceEnabled(thisActivity, getEnabled(thisActivity))
            }
            NotificationUtil.Channel.SCHEDULE.apply {
                setPreferenceEnabled(thisActivity, getEnabled(thisActivity))
            }
            NotificationUtil.Channel.OTHER_CONTENTS.apply {
                setPreferenceEnabled(thisActivity, getEnabled(thisActivity))
            }

            // The request carries the member's token and the push device id, and sets all five
            // notification switches on the request to false.
            val request = NotificationConfigUpdateRequest().apply {
                accessToken = memberDto.token
                deviceId = PusnaRsManager.getInstance(thisActivity).deviceId

                setNewJobNotification(false)
                setPublishmentEndNotification(false)
                setTorvanoNotification(false)
                setMessageNotification(false)
                setScheduleNotification(false)
            }

            val presenter = menuLoginPresenter
            // isLoading blocks a second logout while one is running. The task check also skips the
            // call when the use case still holds an earlier task object.
            if (!presenter.isLoading) {
                presenter.isLoading = true
                val notificationConfigUseCase = presenter.notificationConfigUseCase
                if (notificationConfigUseCase.task == null) {
                    val updateNotificationConfig = UpdateNotificationConfig(request)
                    updateNotificationConfig.callApi(
                        onSuccess = { notificationConfigUseCase.onSuccess(updateNotificationConfig) },
                        onFailure = { notificationConfigUseCase.onFailure(updateNotificationConfig) }
                    )
                    // The task is assigned only after callApi returns. The callbacks use the local
                    // updateNotificationConfig, not this field.
                    notificationConfigUseCase.task = updateNotificationConfig
                }
            }

            // The login presenter is already marked loading here. In this call showProgressAndLoad
            // therefore skips the logged-in status update and the member-info request, but still
            // reloads the resume and career-support areas.
            showProgressAndLoad()
        }

        /**
         * Hides the overlay only when the resume and career-support presenters have also finished.
         */
        override fun onMemberInfoLoaded() {
            if (isAnyPresenterLoading) {
                return
            }

            hideProgress()
        }

        /**
         * Setting loginRequested tells onActivityResult not to replay a resume type left over from
         * an earlier openResumeAction. The fragment is registered as the activity's login callback
         * before login starts.
         */
        override fun onLoginClicked() {
            loginRequested = true

            val activity = baseActivity
            if (activity != null) {
                SCLog.i(baseActivity, SCEvents.MENU.menuLoginAction)

                activity.loginCallbackFragment = this@FlatMenuFragment
                activity.startLogin()
            }
        }

        /**
         * Clears hasResume, so a settings click after logout opens the register block. It then
         * logs the member out locally, resets the career-support and resume areas, clears the
         * saved push-permission set and reloads member data.
         */
        override fun onNotificationConfigUpdated() {
            hasResume = false

            baseActivity?.apply {
                MemberDao(this).logout(true)

                // 現在のアクティビティ名を保存する
                val defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)
                val key: PreferenceKey = PreferenceKey.Application.ActivityStack
                // Stores the simple class name of the hosting activity, not of this fragment,
                // under the ActivityStack key.
                defaultSharedPreferences.edit().putString(key.key, this.javaClass.simpleName).apply()

                menuCareerSupportPresenter.showFallbackLink()
                menuResumePresenter.hideAllItems()

                SCLog.i(this, SCEvents.AUTH.logout)

                SPUtil.PushPermission.saveStringSet(this, Collections.emptySet())

                this@FlatMenuFragment.loadMember()
                this@FlatMenuFragment.refreshUnreadCounts()

                // Hides the overlay directly, without the isAnyPresenterLoading check the other
                // callbacks use.
                this@FlatMenuFragment.hideProgress()
            }
        }

        /**
         * Handles member-info errors. It returns before hiding the overlay when the fragment has
         * no base activity or no context.
         */
        override fun onAuthError(errorCode: WebApiTask.ErrorCode, error: Error) {
            val activity = baseActivity ?: return
            val context = this@FlatMenuFragment.context ?: return

            when (errorCode) {
                WebApiTask.ErrorCode.UNKNOWN ->
                    activity.apply {
                        dismissProgressDialog()
                        errorDialog.builder.setMessage(R.string.sorry_error)
                        errorDialog.show()
                    }
                WebApiTask.ErrorCode.API -> {
                    val dao = MemberDao(activity)
                    // Maps the API error to a MemberInfoBadRequest and falls back to SERVER when
                    // nothing matches.
                    val badRequest = WebApiBadRequest.findBadRequestOrDefault(
                        MemberInfoBadRequest.values(),
                        error,
                        MemberInfoBadRequest.SERVER
                    )
                    // Bad requests that call for logout clear the member locally and switch the
                    // login area to the logged-out labels.
                    if (badRequest.isRequestLogout) {
                        dao.logout(false)

                        menuLoginPresenter.showLoginStatus(
                            context.getString(R.string.menu_user_status_logout_label),
                            "",
                            context.getString(R.string.custom_login_label)
                        )
                    }
                    // ACCESS_TOKEN errors show no dialog. Every other bad request shows its own
                    // message id.
                    if (badRequest == MemberInfoBadRequest.ACCESS_TOKEN) {
                        // ダイアログは表示しない
                    } else {
                        activity.apply {
                            dismissProgressDialog()
                            errorDialog.builder.setMessage(badRequest.messageId)
                            errorDialog.show()
                        }
                    }
                }
                else -> {
                    activity.apply {
                        dismissProgressDialog()
                        errorDialog.builder.setMessage(R.string.noren_error_api)
                        errorDialog.show()
                    }
                }
            }

            hideProgress()
        }

        /**
         * Handles failures of the logout notification-config update. The member stays logged in
         * locally, because only onNotificationConfigUpdated logs out.
         */
        override fun onAuthFailure(errorCode: WebApiTask.ErrorCode, error: Error) {
            val activity = baseActivity ?: return

            when (errorCode) {
                WebApiTask.ErrorCode.UNKNOWN ->
                    activity.apply {
                        dismissProgressDialog()
                        errorDialog.builder.setMessage(R.string.sorry_error)
                        errorDialog.show()
                    }
                WebApiTask.ErrorCode.API -> {
                    // Maps the API error to a NotificationConfigUpdateBadRequest, falling back to
                    // SERVER, and shows that entry's message.
                    val badRequest = WebApiBadRequest.findBadRequestOrDefault(
                        NotificationConfigUpdateBadRequest.values(),
                        error,
                        NotificationConfigUpdateBadRequest.SERVER
                    )
                    activity.apply {
                        dismissProgressDialog()
                        errorDialog.builder.setMessage(badRequest.messageId)
                        errorDialog.show()
                    }
                }
                WebApiTask.ErrorCode.HTTP -> {
                    // Only HTTP failures also reveal the login area's network-error view, next to
                    // the same API error dialog the other codes get.
                    menuLoginPresenter.holder.networkErrorView.visibility = View.VISIBLE
                    activity.apply {
                        dismissProgressDialog()
                        errorDialog.builder.setMessage(R.string.noren_error_api)
                        errorDialog.show()
                    }
                }
                else -> {
                    activity.apply {
                        dismissProgressDialog()
                        errorDialog.builder.setMessage(R.string.noren_error_api)
                        errorDialog.show()
                    }
                }
            }

            hideProgress()
        }
    }

    /**
     * Inflates the layout with View.inflate and no parent, so inflater and container are unused.
     * It must run before onDestroyView, because that method reads the runnable set here.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = View.inflate(context, R.layout.fragment_menu, null)
        progressView = view.findViewById(R.id.menu_progress)
        progressBgView = view.findViewById(R.id.menu_progress_bg_view)
        progressHandler = Handler()
        hideProgressRunnable = Runnable {
            progressView?.visibility = View.GONE
            progressBgView?.visibility = View.GONE
        }
        return view
    }

    override fun onDestroyView() {
        // Drops a hide that is still pending before the view is destroyed.
        progressHandler?.removeCallbacks(hideProgressRunnable)
        super.onDestroyView()
    }

    /**
     * Builds every presenter and binds its view holder and click listeners. If context is null it
     * returns before any presenter is assigned, leaving all of them uninitialized.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Cleared each time the view is created, so the first visibility update after it always
        // loads.
        navigatingAway = false

        val context = context ?: return

        menuSearchConditionPresenter = MenuSearchConditionPresenter(MenuSearchConditionEvents()).apply {
            holder = MenuSearchConditionPresenter.ViewHolder(view).apply {
                hopeConditionItem.setOnClickListener { delegate.onConditionClicked() }
            }
        }

        menuSettingsPresenter = MenuSettingsPresenter(MenuSettingsEvents()).apply {
            holder = MenuSettingsPresenter.ViewHolder(view).apply {
                resumeReleaseBlockItem.setOnClickListener {
                    delegate.onSettingsItemClicked()
                }
                otherSettingsItem.setOnClickListener {
                    delegate.onOtherSettingsClicked()
                }
            }
        }

        menuPreviousSettingsPresenter = MenuPreviousSettingsPresenter(MenuPreviousSettingsEvents()).apply {
            holder = MenuPreviousSettingsPresenter.ViewHolder(view).apply {
                hopeConditionItem.setOnClickListener {
                    delegate.openSettingsScreen(SettingsChildScreenType.HOPE_CONDITION)
                }
                resumeItem.setOnClickListener {
                    delegate.openSettingsScreen(SettingsChildScreenType.RESUME)
                }
                otherSettingsItem.setOnClickListener {
                    delegate.openSettingsScreen(SettingsChildScreenType.OTHER_SETTINGS)
                }
            }
        }

        // The input-status observer, the listener key and the lifecycle observer are only set up
        // when a context is available.
        menuResumePresenter = MenuResumePresenter(MenuResumeEvents())
        val resumePresenter = menuResumePresenter
        val resumeContext = this.context
        if (resumeContext != null) {
            // Each input-status emission calls onInputStatusLoaded with the context captured here.
            resumePresenter.inputStatusPresenter.observe(this) {
                resumePresenter.onInputStatusLoaded(resumeContext)
            }
            resumePresenter.inputStatusPresenter.listenerKey = resumePresenter.delegate.getListenerKey()
            viewLifecycleOwner.lifecycle.addObserver(resumePresenter)
        }
        menuResumePresenter.apply {
            holder = MenuResumePresenter.ViewHolder(view).apply {
                jobCareerItem.setOnClickListener { onResumeItemClicked(ResumeType.CONFIRM_WORK_HISTORY) }
                eduLangQualItem.setOnClickListener { onResumeItemClicked(ResumeType.CONFIRM_ELQ) }
                scoutHopeConditionItem.setOnClickListener { onResumeItemClicked(ResumeType.CONFIRM_HOPE_CONDITION) }
                profileItem.setOnClickListener { onResumeItemClicked(ResumeType.CONFIRM_PROFILE) }
                expJobTypeCheck.setOnClickListener { onResumeItemClicked(ResumeType.CONFIRM_EXPERIENCE) }
                myselfPr.setOnClickListener { onResumeItemClicked(ResumeType.CONFIRM_PR) }
                careerPlan.setOnClickListener { onResumeItemClicked(ResumeType.CONFIRM_CAREER_PLAN) }
            }
        }

        // The support-service use case is a ViewModel scoped to this fragment. Its status changes
        // are forwarded to the presenter for as long as the view lifecycle is active.
        menuCareerSupportPresenter = MenuCareerSupportPresenter(MenuCareerSupportEvents())
        val careerSupportPresenter = menuCareerSupportPresenter
        activity?.application?.let { application ->
            ViewModelProvider(
                this,
                ViewModelProvider.AndroidViewModelFactory(application)
            ).get(EldeRaServiceUseCase::class.java).apply {
                statusLiveData.observe(
                    viewLifecycleOwner,
                    Observer { careerSupportPresenter.onStatusChanged(this@FlatMenuFragment, it) }
                )
                careerSupportPresenter.eldeRaServiceUseCase = this
            }
        }
        menuCareerSupportPresenter.apply {
            holder = MenuCareerSupportPresenter.ViewHolder(view).apply {
                jobChangeServiceLayout.setOnClickListener { onJobChangeServiceClicked() }
                appropriateJobDiagnosisLayout.setOnClickListener { delegate.onCareerSupportClicked() }
            }
        }

        menuHelpPresenter = MenuHelpPresenter(MenuHelpEvents()).apply {
            holder = MenuHelpPresenter.ViewHolder(view).apply {
                opinionsAndRequestsItem.setOnClickListener {
                    delegate.openChildScreen(HelpChildScreenType.OPINION_AND_REQUESTS)
                }
                faqItem.setOnClickListener {
                    delegate.openChildScreen(HelpChildScreenType.FAQ)
                }
                aboutAppItem.setOnClickListener {
                    delegate.openChildScreen(HelpChildScreenType.ABOUT_APP)
                }
            }
        }

        // Both use cases are ViewModels scoped to this fragment and observed with the fragment as
        // owner. If context is null, return@let skips both, and neither is assigned to the
        // presenter.
        menuLoginPresenter = MenuLoginPresenter(MenuLoginEvents())
        val loginPresenter = menuLoginPresenter
        activity?.application?.let { application ->
            val fragmentContext = this.context ?: return@let
            ViewModelProvider(
                this,
                ViewModelProvider.AndroidViewModelFactory(application)
            ).get(MemberInfoUseCase::class.java).apply {
                statusLiveData.observe(
                    this@FlatMenuFragment,
                    Observer { loginPresenter.onMemberInfoStatusChanged(this@FlatMenuFragment, fragmentContext, it) }
                )
                loginPresenter.memberInfoUseCase = this
            }
            ViewModelProvider(
                this,
                ViewModelProvider.AndroidViewModelFactory(application)
            ).get(NotificationConfigUseCase::class.java).apply {
                statusLiveData.observe(
                    this@FlatMenuFragment,
                    Observer { loginPresenter.onNotificationConfigStatusChanged(this@FlatMenuFragment, fragmentContext, it) }
                )
                loginPresenter.notificationConfigUseCase = this
            }
        }
        loginPresenter.holder = MenuLoginPresenter.ViewHolder(view)
        // Only the logged-out labels are set here. The logged-in labels are set by
        // showProgressAndLoad when it starts the member-info request.
        if (!MastersUtil.isMemberLoggedIn(context)) {
            loginPresenter.showLoginStatus(
                context.getString(R.string.menu_user_status_logout_label),
                "",
                context.getString(R.string.custom_login_label)
            )
        }
        // The click goes to the presenter with the context captured above.
        loginPresenter.holder.logoutButton.setOnClickListener { loginPresenter.onLogoutButtonClicked(context) }
    }

    /**
     * Delays hiding by 300 ms. Several callbacks may each post the same runnable, and every run
     * just sets both views to GONE again.
     */
    fun hideProgress() {
        progressHandler?.postDelayed(hideProgressRunnable, 300L)
    }

    /**
     * Shows the overlay and starts every load that is not already running. The first call after
     * view creation when logged in starts up to three loads: resume status, member info and,
     * unless the A/B group is "A", the support service.
     */
    fun showProgressAndLoad() {
        val context = activity?.applicationContext ?: return

        // While another screen is being opened, nothing is shown or loaded.
        if (navigatingAway) {
            return
        }

        progressView?.visibility = View.VISIBLE
        progressBgView?.visibility = View.VISIBLE

        val resumePresenter = menuResumePresenter
        // The resume status is loaded whether or not a member is logged in.
        if (!resumePresenter.isLoading) {
            resumePresenter.isLoading = true
            resumePresenter.inputStatusPresenter.load(context)
        }

        if (MastersUtil.isMemberLoggedIn(context)) {
            val loginPresenter = menuLoginPresenter
            if (!loginPresenter.isLoading) {
                loginPresenter.showLoginStatus(
                    context.getString(R.string.menu_user_status_login_label),
                    "",
                    context.getString(R.string.custom_logout_label)
                )
                loginPresenter.isLoading = true
                val memberInfoUseCase = loginPresenter.memberInfoUseCase
                if (memberInfoUseCase.task == null) {
                    // The stored member's token is passed as is, so it is null when no member row
                    // exists.
                    val getMemberInfo = GetMemberInfo(context, MemberDao(context).getMember()?.token)
                    getMemberInfo.callApi(
                        onSuccess = { memberInfoUseCase.onSuccess(getMemberInfo) },
                        onFailure = { memberInfoUseCase.onFailure(getMemberInfo) }
                    )
                    memberInfoUseCase.task = getMemberInfo
                }
            }
            val quataToGroup = AbTestUtil.SearchResultHopeRegister.getQuataToGroup(context)
            // In group "A" the support-service request is not sent and the fallback link is shown
            // instead. The career-support presenter is not marked loading in this case, so it does
            // not delay hiding the overlay.
            if (TextUtils.equals(quataToGroup, "A")) {
                // トップリンダ行動ログを全送する
                AbTestUtil.SearchResultHopeRegister.enqueueJobComponentWithExtras(context,
                    JobComponent.SendQuataToLog, Bundle())
                // 転職サポートサービスへの誘導リンクのみを表示する
                menuCareerSupportPresenter.showFallbackLink()
            } else {
                val careerSupportPresenter = menuCareerSupportPresenter
                if (!careerSupportPresenter.isLoading) {
                    careerSupportPresenter.isLoading = true
                    val eldeRaServiceUseCase = careerSupportPresenter.eldeRaServiceUseCase
                    if (eldeRaServiceUseCase.task == null) {
                        val service = GetEldeRaSupportService(context)
                        service.callApi(
                            onSuccess = { eldeRaServiceUseCase.onSuccess(service) },
                            onFailure = { eldeRaServiceUseCase.onFailure(service) }
                        )
                        eldeRaServiceUseCase.task = service
                    }
                }
            }
        } else {
            // Logged out: the support area shows only its fallback link, all resume items are
            // hidden, and the overlay is hidden after the usual delay.
            menuCareerSupportPresenter.showFallbackLink()
            menuResumePresenter.hideAllItems()

            hideProgress()
        }
    }

    /**
     * Callbacks that check this hide the overlay only when all three presenters report that they
     * are not loading.
     */
    private val isAnyPresenterLoading: Boolean
        get() = menuResumePresenter.isLoading || menuLoginPresenter.isLoading || menuCareerSupportPresenter.isLoading

    /**
     * Opens a resume block, or starts login and remembers the block when no member is logged in.
     */
    fun openResumeAction(resumeType: ResumeType) {
        val thisContext = context ?: return
        val activity = baseActivity ?: return

        // Clearing loginRequested marks this login as started for a resume action, so
        // onActivityResult replays pendingResumeType afterwards.
        if (!MastersUtil.isMemberLoggedIn(thisContext)) {
            loginRequested = false

            pendingResumeType = resumeType
            activity.loginCallbackFragment = this
            activity.startLogin()

            return
        }

        // The resume type is recorded on the status log sender before either screen is launched.
        ResumeStatusLogSender.setResumeType(resumeType)
        // A resume type whose URL equals the scout wizard URL opens the wizard. Any other type
        // opens the resume edit web view.
        if (TextUtils.equals(resumeType.url, WebApiConstants.URLS.SCOUT_RESUME_WIZARD)) {
            // スカウトレジュメ：入力ウィザード
            ScoutResumeRegisterWebViewActivity.launch(this)
        } else {
            baseActivity?.let {
                // その他ブロック
                // レジュメWebViewアクティビティ
                startActivityForResult(
                    ResumeEditWebViewActivity.createIntent(
                        it.applicationContext,
                        resumeType
                    ),
                    251
                )
                it.overridePendingTransition(
                    R.anim.overlay_slide_in_up,
                    R.anim.overlay_fade_out
                )
            }
        }
    }

    /**
     * Marks the intent with FROM_GLONAVI. Assigning flags replaces any flags already set, leaving
     * only REORDER_TO_FRONT, which brings an existing instance of the activity forward instead of
     * creating a new one.
     */
    private fun startFromGlonavi(intent: Intent) {
        intent.putExtra("FROM_GLONAVI", true)
        intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
        startActivity(intent)
    }

    /**
     * Every result clears navigatingAway. Only request code 20 with result code 3100 replays the
     * stored resume type, and only when the login was not started from the login button.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        navigatingAway = false
        if (requestCode == 20 && resultCode == 3100) {
            pendingResumeType?.let {
                if (!loginRequested) {
                    openResumeAction(it)
                }
            }
        }
    }
}
