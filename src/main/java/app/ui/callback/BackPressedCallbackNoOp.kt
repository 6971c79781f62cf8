/*
 * Accepts an OnBackPressedCallback and ignores it, and callers share the single INSTANCE.
 */
package app.ui.callback

import androidx.activity.OnBackPressedCallback

class BackPressedCallbackNoOp : (OnBackPressedCallback) -> Unit {

    companion object {
        @JvmField
        val INSTANCE = BackPressedCallbackNoOp()
    }

    override fun invoke(p1: OnBackPressedCallback) {
        // 何もしない
    }
}
