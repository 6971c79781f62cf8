/*
 * Adapts a LiveData observer to a typed callback, skipping null values and forwarding each
 * non-null web history status.
 */
package jp.co.solnevan.rikunabinext.domain.usecase

import androidx.lifecycle.Observer

class WebHistoryStatusObserver<T>(
    val callback: (WebHistoryUseCase.Status) -> Unit
) : Observer<T> {
    override fun onChanged(t: T) {
        val status = t as WebHistoryUseCase.Status? ?: return
        callback(status)
    }
}
