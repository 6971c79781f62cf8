/*
 * Presenter for the other/settings menu section: it passes enabled checks, URL openings and
 * child-screen requests to a private delegate of the same interface, and holds five text items
 * assigned through holder.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.menu.other

import android.view.View
import android.widget.TextView

import jp.co.solnevan.rikunabinext.R

/**
 * その他・設定Presenter
 */
class OtherMenuSettingsPresenter(
    private val delegate: OtherMenuSettingsEventDelegate
) : OtherMenuSettingsEventDelegate {
    override fun isEnabled(): Boolean = delegate.isEnabled

    /**
     * Opening the URL is left wholly to the delegate; nothing is checked here.
     */
    override fun openUrl(url: String) {
        delegate.openUrl(url)
    }

    override fun openChildScreen(type: OtherMenuSettingChildScreenType) {
        delegate.openChildScreen(type)
    }

    /**
     * ViewHolder
     */
    class ViewHolder(parentView: View) {
        /**
         * Each item is asserted non-null, so the layout must contain all five ids.
         */
        val notificationItem =
            parentView.findViewById<TextView>(R.id.other_menu_notification_item)!!
        val rnnJobOtherDisplaySettingItem =
            parentView.findViewById<TextView>(R.id.other_menu_rnn_job_other_display_setting_item)!!
        val showJobSettingItem =
            parentView.findViewById<TextView>(R.id.other_menu_show_job_setting_item)!!
        val jobChangeStatusItem =
            parentView.findViewById<TextView>(R.id.other_menu_job_change_status_item)!!
        val detailSettingItem =
            parentView.findViewById<TextView>(R.id.other_menu_detail_setting_item)!!
    }

    /** ViewHolder */
    lateinit var holder: ViewHolder
}
