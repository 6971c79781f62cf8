/*
 * Adapts a LiveData observer to a typed callback, skipping null values and forwarding each
 * non-null welcome info status.
 */
package jp.co.solnevan.rikunabinext.domain.usecase

import androidx.lifecycle.Observer

class WelcomeInfoStatusObserver<T>(
    val callback: (WelcomeInfoUseCase.Status) -> Unit
) : Observer<T> {
    override fun onChanged(t: T) {
        val status = t as WelcomeInfoUseCase.Status? ?: return
        callback.invoke(status)
    }
}
