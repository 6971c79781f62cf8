/*
 * Shows or hides a member-registration banner with register and login buttons, and sets the spacer
 * views in a list footer to match. bindView must run first: it finds the container, stores the
 * visible flag that gates every later show, hide and footer choice, and wires both buttons to the
 * delegate. The presenter also implements the delegate interface itself and forwards each call
 * unchanged. It starts either the login flow or the registration web screen for a given fragment.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.search

import android.content.Intent
import android.view.View
import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.activity.RegisterMemberWebViewActivity
import jp.co.solnevan.rikunabinext.fragment.CommonFragment

class SearchRegisterMemberContainerPresenter(
    private val delegate: SearchRegisterMemberContainerEventDelegate
) : SearchRegisterMemberContainerEventDelegate {
    /**
     * The container starts hidden in both branches, and only showContainer makes it appear. When
     * visible is false, no click listeners are attached.
     */
    fun bindView(view: View, visible: Boolean) {
        this.holder = SearchRegisterMemberContainerPresenter.ViewHolder(view.findViewById(R.id.register_member_container))
        this.visible = visible

        if (!visible) {
            holder.container.visibility = View.GONE
            return
        }

        holder.container.visibility = View.GONE
        // Clicks are ignored unless the delegate currently reports the register area as visible.
        holder.memberButton.setOnClickListener {
            if (delegate.isRegisterVisible()) {
                delegate.onRegisterClicked()
            }
        }

        holder.loginButton.setOnClickListener {
            if (delegate.isRegisterVisible()) {
                delegate.onLoginClicked()
            }
        }
    }

    /**
     * Before bindView runs, visible is still false, so this method and showContainer return
     * without touching the uninitialized holder.
     */
    fun hideContainer() {
        if (!visible) {
            return
        }
        holder.container.visibility = View.GONE
    }

    fun showContainer() {
        if (!visible) {
            return
        }
        holder.container.visibility = View.VISIBLE
    }

    fun updateFooterButtons(footerView: View?, isLoggedIn: Boolean) {
        if (footerView == null) {
            return
        }
        val footerWithButton = footerView.findViewById<View>(R.id.read_more_bottom_space_with_button)
        val footerWithoutButton = footerView.findViewById<View>(R.id.read_more_bottom_space_without_button)
        // The spacer that matches the banner is set INVISIBLE so it still takes its space, while
        // the other spacer is GONE. For example, a logged-out user with visible true gets the
        // with-button spacer.
        if (!isLoggedIn && visible) {
            footerWithButton.visibility = View.INVISIBLE
            footerWithoutButton.visibility = View.GONE
        } else {
            footerWithButton.visibility = View.GONE
            footerWithoutButton.visibility = View.INVISIBLE
        }
    }

    fun hideFooterButtons(footerView: View?) {
        if (footerView == null) {
            return
        }
        footerView.findViewById<View>(R.id.read_more_bottom_space_with_button).visibility = View.GONE
        footerView.findViewById<View>(R.id.read_more_bottom_space_without_button).visibility = View.GONE
    }

    /**
     * pendingResultFragment is assigned before startLogin is called. Nothing happens when the fragment
     * has no baseActivity.
     */
    fun attachFragment(fragment: CommonFragment) {
        fragment.baseActivity?.let { activity ->
            activity.pendingResultFragment = fragment
            activity.startLogin()
        }
    }

    fun openRegisterWebView(fragment: CommonFragment) {
        fragment.baseActivity?.let { activity ->
            val intent = Intent(activity, RegisterMemberWebViewActivity::class.java)
            // The result comes back to the fragment's onActivityResult under request code 270.
            fragment.startActivityForResult(intent, 270)
            activity.overridePendingTransition(R.anim.overlay_slide_in_up, R.anim.overlay_fade_out)
        }
    }

    override fun isRegisterVisible(): Boolean = delegate.isRegisterVisible()

    override fun onLoginClicked() {
        delegate.onLoginClicked()
    }

    override fun onRegisterClicked() {
        delegate.onRegisterClicked()
    }

    private lateinit var holder: ViewHolder
    private var visible: Boolean = false

    private class ViewHolder(rootView: View) {
        val container: View = rootView
        val memberButton: View = rootView.findViewById(R.id.register_member_container_member)
        val loginButton: View = rootView.findViewById(R.id.register_member_container_login)
    }
}
