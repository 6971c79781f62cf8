/*
 * Handles an ActivityResult for GarnoBexActivity. Only when type is 0 and the result code is 3100
 * does it set skipScreenTracking on the fragment, store a new pendingRunnable and post it on the
 * content view after 200 ms. Every other case re-enables the fragment's buttons.
 */
package app.ui.callback

import androidx.activity.result.ActivityResult
import androidx.appcompat.widget.e
import jp.co.solnevan.rikunabinext.activity.first.GarnoBexActivity

class GarnoBexResultHandler(val activity: GarnoBexActivity, type: Int) : Function1<Any?, Any?> {

    val type = type

    override fun invoke(p1: Any?): Any? {
        val result = p1 as ActivityResult
        when (this.type) {
            0 -> {
                if (result.getResultCode() == 3100) {
                    activity.fragment.skipScreenTracking = true
                    activity.pendingRunnable = e(activity, 5)
                    activity.mContentView
                        .postDelayed(activity.pendingRunnable, 200L)
                } else {
                    activity.fragment.enableButtons()
                }
            }

            else -> {
                activity.fragment.enableButtons()
            }
        }
        return Unit
    }
}
