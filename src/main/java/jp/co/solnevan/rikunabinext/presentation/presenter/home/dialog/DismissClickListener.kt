/*
 * Forwards every click on the view it is attached to to the presenter delegate's onDismiss.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.home.dialog

import android.view.View

internal class DismissClickListener(private val presenter: UnemploymentCommunicationDialogPresenter) : View.OnClickListener {
    override fun onClick(v: View) {
        presenter.delegate.onDismiss()
    }
}
