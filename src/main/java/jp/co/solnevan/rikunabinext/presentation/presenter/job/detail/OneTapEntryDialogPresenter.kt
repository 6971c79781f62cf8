/*
 * Holds the one-tap entry dialog's buttons and links, and forwards every
 * OneTapEntryDialogEventDelegate call to the delegate given at construction through Kotlin class
 * delegation.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.job.detail

import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import jp.co.solnevan.rikunabinext.R

/**
 * ワンタップエントリーダイアログのPresenter
 */
class OneTapEntryDialogPresenter(
    private val delegate: OneTapEntryDialogEventDelegate
) : OneTapEntryDialogEventDelegate by delegate {

    /**
     * Looks up every control once, when the holder is built, so the view passed in must contain
     * each of these ids with the declared widget types.
     */
    class ViewHolder(view: View) {
        val agreeButton: Button = view.findViewById(R.id.one_tap_dialog_agree_button)
        val resumeButton: TextView = view.findViewById(R.id.one_tap_dialog_resume_button)
        val cancelButton: TextView = view.findViewById(R.id.one_tap_dialog_cancel_button)
        val privacyPolicyLink: TextView = view.findViewById(R.id.one_tap_dialog_link_privacy_policy)
        val revisionNoticeLink: TextView =
            view.findViewById(R.id.one_tap_privacy_policy_link_notice_revision)
        val ridTermsLink: LinearLayout = view.findViewById(R.id.one_tap_dialog_link_rid_terms_text)
        val rnnMemberLink: LinearLayout =
            view.findViewById(R.id.one_tap_dialog_link_rnn_member_text)
    }

    /**
     * Stays null until a caller assigns a holder.
     */
    var viewHolder: ViewHolder? = null
}
