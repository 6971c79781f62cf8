/*
 * Adapts a LiveData Observer to a status callback by casting each value to Status and skipping
 * null values.
 */
package jp.co.solnevan.rikunabinext.domain.usecase

import androidx.lifecycle.Observer

internal class StatusObserver<T>(private val callback: (status: UnemploymentCommunicationUseCase.Status) -> Unit) : Observer<T> {
    override fun onChanged(t: T) {
        (t as UnemploymentCommunicationUseCase.Status?)?.let {
            callback(it)
        }
    }
}
