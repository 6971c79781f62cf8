/*
 * Forwards help-menu events to a delegate sharing its interface and holds the help section's three
 * text items, which must be assigned to holder before use.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.menu.help

import android.view.View
import android.widget.TextView

import jp.co.solnevan.rikunabinext.R

/**
 * ヘルプ関連表示Presenter
 */
class MenuHelpPresenter(
    val delegate: MenuHelpEventDelegate
) : MenuHelpEventDelegate {
    override fun isEnabled(): Boolean = delegate.isEnabled

    override fun openChildScreen(type: HelpChildScreenType) {
        delegate.openChildScreen(type)
    }

    /**
     * ViewHolder
     */
    class ViewHolder(parentView: View) {
        /**
         * Each lookup asserts non-null, so a layout missing any of these ids fails when the holder
         * is built.
         */
        val opinionsAndRequestsItem =
            parentView.findViewById<TextView>(R.id.menu_opinions_and_requests_item)!!
        val faqItem = parentView.findViewById<TextView>(R.id.menu_faq_item)!!
        val aboutAppItem = parentView.findViewById<TextView>(R.id.menu_about_app_item)!!
    }

    /** ViewHolder */
    lateinit var holder: ViewHolder
}
