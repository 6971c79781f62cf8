/*
 * Adapts a lambda to a LiveData Observer, forwarding each non-null CallbackType and dropping null
 * values.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter

import androidx.lifecycle.Observer

class CallbackObserver(private val callback: (CustomKeyEventCallbackPresenter.CallbackType) -> Unit
) : Observer<CustomKeyEventCallbackPresenter.CallbackType?> {

    override fun onChanged(t: CustomKeyEventCallbackPresenter.CallbackType?) {
        t?.let { callback(it) }
    }
}
