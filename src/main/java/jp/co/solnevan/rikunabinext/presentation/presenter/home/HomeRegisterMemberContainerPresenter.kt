/*
 * Answers whether registration is available and passes register and dismiss requests to the
 * wrapped delegate, which implements the same interface. ViewHolder keeps the container view
 * together with its member and login buttons.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.home

import android.view.View
import android.widget.Button

import jp.co.solnevan.rikunabinext.R

class HomeRegisterMemberContainerPresenter(
    private val eventDelegate: HomeRegisterMemberContainerEventDelegate
) : HomeRegisterMemberContainerEventDelegate {

    internal class ViewHolder(containerView: View) {
        val containerView: View = containerView
        /**
         * The view is looked up as a Button but stored as a plain View, so only View members are
         * reachable through this property.
         */
        val memberButton: View = containerView.findViewById<Button>(R.id.register_member_container_member)
        val loginButton: View = containerView.findViewById<Button>(R.id.register_member_container_login)
    }

    /**
     * Set when the container view is bound; read before that it throws.
     */
    internal lateinit var holder: ViewHolder

    override fun isRegistrationAvailable(): Boolean {
        return eventDelegate.isRegistrationAvailable()
    }

    override fun onRegisterRequested() {
        eventDelegate.onRegisterRequested()
    }

    override fun onDismissRequested() {
        eventDelegate.onDismissRequested()
    }

}
