/*
 * Shows and hides a progress dialog fragment together with a cover view. show and hide are guarded
 * by isShowing, so repeated calls are ignored. A dialog that is already being removed counts as
 * not showing.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter

import android.view.View

import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity
import jp.co.solnevan.rikunabinext.fragment.home.ReproProgressDialogFragment

class ReproProgressPresenter(private val activity: CommonFragmentActivity, containerView: View) {
    val cover: View = containerView.findViewById(R.id.repro_cover)

    private var progressDialog: ReproProgressDialogFragment? = null

    val isShowing: Boolean
        get() = progressDialog?.let { !it.isRemoving } ?: false

    fun show() {
        if (isShowing) return
        cover.visibility = View.VISIBLE
        val dialog = ReproProgressDialogFragment()
        // Stored before the dialog is shown, so isShowing is true even when the fragment never
        // gets added.
        progressDialog = dialog
        activity.showDialogFragment(dialog, "ReproProgressDialogFragment")
    }

    fun hide() {
        if (!isShowing) return
        // A dialog that showDialogFragment skipped (activity stopped) has no fragment manager to
        // dismiss it from.
        progressDialog?.takeIf { it.fragmentManager != null }?.dismiss()
        // Cleared even when dismiss was skipped, so the next show creates a fresh dialog.
        progressDialog = null
        cover.visibility = View.GONE
    }
}
