/*
 * Passes the dialog's close, confirm and service-selection events, with the chosen URL, unchanged
 * to the delegate given at construction. It also implements that same delegate interface, so it
 * can stand wherever that interface is expected. ViewHolder looks up the dialog's progress bar,
 * links, close icon and button from one inflated view, and viewHolder stays null until something
 * assigns it.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.home

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import jp.co.solnevan.rikunabinext.R

class EldeRaSupportServiceDialogPresenter(
    private val eventDelegate: EldeRaSupportServiceDialogEventDelegate
) : EldeRaSupportServiceDialogEventDelegate {

    /**
     * Every lookup runs in the constructor and is stored in a non-null property, so the view
     * passed in must contain all eight ids or construction throws.
     */
    internal class ViewHolder(view: View) {
        val progressBar: ProgressBar = view.findViewById(R.id.career_change_support_progress)
        val text1Link: TextView = view.findViewById(R.id.career_change_support_text_1_link)
        val text3Link: TextView = view.findViewById(R.id.career_change_support_text_3_link)
        val serviceTermsLink: TextView = view.findViewById(R.id.career_change_support_link_service_terms)
        val privacyPolicyLink: TextView = view.findViewById(R.id.career_change_support_link_privacy_policy)
        val privacyPolicyNoticeRevisionLink: TextView = view.findViewById(R.id.career_change_support_link_privacy_policy_notice_revision)
        val closeView: ImageView = view.findViewById(R.id.career_change_support_close)
        val button: View = view.findViewById(R.id.career_change_support_button)
    }

    internal var viewHolder: ViewHolder? = null

    override fun onCloseRequested() {
        eventDelegate.onCloseRequested()
    }

    override fun onConfirmed() {
        eventDelegate.onConfirmed()
    }

    override fun onServiceSelected(url: String) {
        eventDelegate.onServiceSelected(url)
    }
}
