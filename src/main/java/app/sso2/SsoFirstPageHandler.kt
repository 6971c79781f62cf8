/*
 * Handles the two results the SSO step can report. Kind 0 receives an account and token and shows
 * the consent first page, and any other kind passes an error code and message to the activity. For
 * kind 0 the page is built once and kept on the activity, and its name and terms texts are filled
 * in. Its two buttons are then wired: next logs in with the given account and token, while the
 * other-ID button starts login with no account. Both kinds return Unit.
 */
package app.sso2

import android.accounts.Account
import android.graphics.Color
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.c_2
import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.activity.auth.SsoLoginActivity
import jp.co.solnevan.rikunabinext.data.store.api.ApiConstants
import app.sso.login.ConsentClickListener
import app.sso.login.LoginFirstPage
import app.tracking2.SsoEvents
import app.tracking2.TrackingEvents

class SsoFirstPageHandler(
    private val activity: SsoLoginActivity,
    private val kind: Int,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(o1: Any?, o2: Any?): Any? {
        when (kind) {
            0 -> {
                val account = o1 as Account
                val token = o2 as String?

                activity.loginStatus = LoginState.SHOWING_FIRST_PAGE

                // sdkPresenter throws until it is first assigned, so the first call builds the
                // page over the content view and stores it, and later calls reuse it.
                val page = try {
                    activity.sdkPresenter
                } catch (e: UninitializedPropertyAccessException) {
                    val contentView: ViewGroup = activity.findViewById(android.R.id.content)
                    LoginFirstPage(contentView, SsoLoginListener(activity)).also { activity.sdkPresenter = it }
                }

                val name = account.name
                val loginAction = SsoBackgroundTask(activity, account, token, 0)
                val otherIdAction = SsoLoginStep(activity, 4)

                page.ridText?.text = name
                page.termsAgreeText1?.let { text ->
                    val before = activity.getString(R.string.sso_login_first_agree_text_1)
                    val linkText = activity.getString(R.string.sso_login_first_agree_text_link)
                    text.text = page.buildLinkText(activity, before, linkText, ApiConstants.TBL_TERMS_PAGE)
                    // A transparent highlight and LinkMovementMethod let the link inside the text
                    // be tapped without a coloured press highlight.
                    text.highlightColor = Color.TRANSPARENT
                    text.movementMethod = LinkMovementMethod.getInstance()
                }
                page.termsAgreeText3?.let { text ->
                    val before = activity.getString(R.string.sso_login_first_agree_text_3)
                    val linkText = activity.getString(R.string.sso_login_first_agree_text_3_link)
                    text.text = page.buildLinkText(activity, before, linkText, ApiConstants.TWN_INFO_PAGE)
                    text.highlightColor = Color.TRANSPARENT
                    text.movementMethod = LinkMovementMethod.getInstance()
                }
                page.nextButton?.setOnClickListener(ConsentClickListener(page, loginAction, 0))
                page.otherIdButton?.setOnClickListener(ConsentClickListener(page, otherIdAction, 1))
                page.pageLayout?.visibility = View.VISIBLE

                TrackingEvents.sendEvent(activity.applicationContext, SsoEvents.ssoAp901)
                c_2.S(activity.applicationContext, 11)
            }
            else -> {
                // The code arrives boxed as any Number and is narrowed with toInt.
                val errorCode = (o1 as Number).toInt()
                val errorMessage = o2 as String?

                activity.handleErrorCode(errorCode, errorMessage)
            }
        }
        return Unit
    }
}
