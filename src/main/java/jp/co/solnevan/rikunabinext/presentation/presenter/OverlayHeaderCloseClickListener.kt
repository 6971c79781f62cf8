package jp.co.solnevan.rikunabinext.presentation.presenter

import android.view.View

/**
 * Runs an overlay header's close action when its close button is clicked.
 */
class OverlayHeaderCloseClickListener(private val doClose: () -> Unit) : View.OnClickListener {
    override fun onClick(v: View) {
        doClose()
    }
}
