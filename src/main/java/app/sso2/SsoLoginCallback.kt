/*
 * Receives the outcomes of the login flow for SsoLoginActivity and turns each into the next step,
 * selected by kind. invoke(Any?) routes by kind: 1 and 4 go to the activity's flow handler, 2 and
 * 3 go to handleActivityResult, and every other kind except 0 is cast to String and passed to
 * invoke(String). The String overload either records the first URL and moves on to the permission
 * check, cancels with an error, or hands the string to c_2.U and sets a cancel result.
 */
package app.sso2

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.core.app.ActivityCompat
import com.bumptech.glide.c_2
import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.activity.auth.SsoLoginActivity
import member.storage.MemberRepository
import app.sso.SsoUtils
import app.prefs.BooleanPreference
import app.settings.LoginPrefs
import calvizo.core.util.ToastUtil
import ssologin.SsoResultCode
import app.login.ResultState
import app.sso.login.CallbackPair
import app.analytics3.AppLogger

/**
 * kind 0 dismisses the dallavio dialog, 1 and 4 take LoginViewModel's ResultState, 2 and 3 an ActivityResult,
 * and every other kind takes a String.
 */
class SsoLoginCallback(
    private val activity: SsoLoginActivity,
    private val kind: Int,
) : Function1<Any?, Any?> {
    override fun invoke(o: Any?): Any? {
        when (kind) {
            0 -> {
                if (!activity.dallavioSuppressionDialogPresenter.dismissDialog()) {
                    // キャンセル時の処理
                    activity.cancelLogin()
                }
            }
            1, 4 -> {
                activity.onLoginFlowEvent(o as ResultState)
            }
            2, 3 -> {
                handleActivityResult(o as ActivityResult)
            }
            else -> {
                invoke(o as String)
            }
        }
        return Unit
    }

    fun invoke(s: String) {
        when (kind) {
            5 -> {
                activity.loginFirstUrl = s
                activity.loginStatus = LoginState.WAITING_RESULT_CHECK_PERMISSION
                // permissionsPresenter throws until it is first set, so the first call creates the
                // pair of SsoLoginStep callbacks and stores it on the activity.
                val presenter = try {
                    activity.permissionsPresenter
                } catch (e: UninitializedPropertyAccessException) {
                    CallbackPair(SsoLoginStep(activity, 2), SsoLoginStep(activity, 3)).also { activity.permissionsPresenter = it }
                }
                val permissions = SsoUtils.ssoPermissions
                if (AppLogger.hasPermissions(activity, permissions)) {
                    presenter.onGranted.invoke()
                } else {
                    // Without the permissions, a system request with code 256 is made, and the
                    // pair is not invoked here in that case.
                    ActivityCompat.requestPermissions(activity, permissions, 256)
                }
            }
            6, 8 -> {
                activity.showErrorAndCancel()
            }
            else -> {
                // When c_2.U returns false the failure_start_browser toast is shown, and the
                // CANCEL result code is set in both cases.
                if (!c_2.U(activity, s)) {
                    ToastUtil.showToast(activity, R.string.failure_start_browser)
                }
                activity.setResult(SsoResultCode.CANCEL.code)
            }
        }
    }

    fun handleActivityResult(result: ActivityResult) {
        when (kind) {
            2 -> {
                val applicationContext = activity.applicationContext
                if (applicationContext != null) {
                    val dto = MemberRepository(applicationContext).getMember()
                    if (dto != null) {
                        // A stored member with any other result code returns with no error and no
                        // result, and only a missing context or member reaches showErrorAndCancel.
                        if (result.resultCode == Activity.RESULT_OK) {
                            activity.applicationContext?.let {
                                (LoginPrefs(it, 1).loginPref as BooleanPreference).setValue(true)
                            }
                            activity.onLoginComplete(dto)
                            activity.finishWithResult(SsoResultCode.OK)
                        }
                        return
                    }
                }
                activity.showErrorAndCancel()
            }
            else -> {
                // This branch ignores the result code, so a stored member alone completes the
                // login with OK.
                val applicationContext = activity.applicationContext
                if (applicationContext != null) {
                    val dto = MemberRepository(applicationContext).getMember()
                    if (dto != null) {
                        activity.onLoginComplete(dto)
                        activity.finishWithResult(SsoResultCode.OK)
                        return
                    }
                }
                activity.showErrorAndCancel()
            }
        }
    }
}
