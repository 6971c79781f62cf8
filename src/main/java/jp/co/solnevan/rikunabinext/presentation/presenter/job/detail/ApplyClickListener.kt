/*
 * Sends apply-button clicks to the presenter only after checking the presenter's isEnabled state.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.job.detail

import android.view.View

internal class ApplyClickListener(private val presenter: EntryButtonPresenter) : View.OnClickListener {
    override fun onClick(v: View) {
        // Clicks are ignored while isEnabled() is false.
        if (presenter.isEnabled().not()) {
            return
        }
        presenter.onClick()
    }
}
