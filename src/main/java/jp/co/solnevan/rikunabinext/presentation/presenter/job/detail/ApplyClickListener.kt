package jp.co.solnevan.rikunabinext.presentation.presenter.job.detail

import android.view.View

internal class ApplyClickListener(private val presenter: EntryButtonPresenter) : View.OnClickListener {
    override fun onClick(v: View) {
        // Clicks are ignored while canApply() is false.
        if (presenter.canApply().not()) {
            return
        }
        presenter.onApply()
    }
}
