/*
 * Back-press handler that accepts the callback and does nothing with it, and INSTANCE is shared
 * for reuse.
 */
package app.ui.backpress

import androidx.activity.OnBackPressedCallback

class BackPressedCallbackIgnore : (OnBackPressedCallback) -> Unit {

    companion object {
        @JvmField
        val INSTANCE = BackPressedCallbackIgnore()
    }

    override fun invoke(p1: OnBackPressedCallback) {
        // 何もしない
    }
}
