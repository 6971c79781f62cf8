package jp.co.solnevan.rikunabinext.presentation.presenter

import android.app.Activity

/**
 * The close action of an overlay screen's header: it finishes the screen's activity, as the back
 * key does. Nothing happens without an activity.
 */
class OverlayHeaderCloseListener(private val activity: Activity?) : () -> Unit {
    override fun invoke() {
        activity?.finish()
    }
}
