/*
 * Wires the login and registration buttons of a login container. Each tap must pass the subclass's
 * tap guard, then calls the matching hook and starts login or registration from the host activity.
 * Subclasses supply the guard, the host activity and the hooks, while showButtons, hideLoginButton
 * and needsLogin toggle and query the container.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity
import jp.co.solnevan.rikunabinext.activity.RegisterMemberWebViewActivity
import jp.co.solnevan.rikunabinext.activity.auth.SsoLoginActivity
import jp.co.solnevan.rikunabinext.domain.usecase.MultipleTapGuard
import jp.co.solnevan.rikunabinext.presentation.view.SingleTapDispatchListenerImpl
import jp.co.solnevan.rikunabinext.util.MastersUtil

/**
 * ログイン|会員登録コンテナ
 */
abstract class LoginContainerHelper(view: View) {
    open class ViewHolder(view: View) {
        val container: View = view.findViewById<View>(R.id.home_login_container)
        val loginButton: View = container.findViewById<View>(R.id.top_members_login)
        val registerButton: View = container.findViewById<View>(R.id.top_members_regist)
        val spaceView: View = container.findViewById<View>(R.id.top_members_space)
    }

    /**
     * Declared before init so it exists when the listeners are attached; Kotlin runs initializers
     * in declaration order.
     */
    val viewHolder: ViewHolder = ViewHolder(view)

    abstract fun getTapGuard(): MultipleTapGuard

    abstract fun getHostActivity(): Activity

    /**
     * The abstract members are called only at tap time, after the subclass is fully constructed.
     */
    init {
        viewHolder.loginButton.setOnClickListener(SingleTapDispatchListenerImpl(View.OnClickListener {
            if (getTapGuard().tryTap()) {
                val activity = getHostActivity()
                onLoginTapped()
                // A CommonFragmentActivity starts login itself; other hosts launch
                // SsoLoginActivity for result with request code 20 and NEED_CALLBACK set to true.
                if (activity is CommonFragmentActivity) {
                    activity.startLogin()
                } else {
                    val params = Bundle()
                    params.putBoolean("NEED_CALLBACK", true)
                    val intent = Intent(activity.applicationContext, SsoLoginActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    intent.putExtras(params)
                    activity.startActivityForResult(intent, 20)
                }
            }
        }))
        viewHolder.registerButton.setOnClickListener(SingleTapDispatchListenerImpl(View.OnClickListener {
            if (getTapGuard().tryTap()) {
                val activity = getHostActivity()
                onRegisterTapped()
                // The host receives the registration result under request code 270.
                activity.startActivityForResult(Intent(activity, RegisterMemberWebViewActivity::class.java), 270)
                activity.overridePendingTransition(R.anim.overlay_slide_in_up, R.anim.overlay_fade_out)
            }
        }))
    }

    abstract fun onRegisterTapped()
    abstract fun onLoginTapped()

    open fun showButtons() {
        viewHolder.registerButton.visibility = View.VISIBLE
        viewHolder.spaceView.visibility = View.VISIBLE
        viewHolder.loginButton.visibility = View.VISIBLE
        viewHolder.container.visibility = View.VISIBLE
    }

    /**
     * Hides the whole container, so the register button and spacer disappear too.
     */
    open fun hideLoginButton(){
        viewHolder.container.visibility = View.GONE
    }

    /**
     * True when MastersUtil reports no member logged in for the host activity.
     */
    open fun needsLogin(): Boolean {
        return !MastersUtil.isMemberLoggedIn(getHostActivity())
    }
}
