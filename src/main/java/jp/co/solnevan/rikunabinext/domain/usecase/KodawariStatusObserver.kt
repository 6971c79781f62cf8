/*
 * Wraps a callback as a LiveData observer that forwards only non-null KodawariUseCase statuses.
 */
package jp.co.solnevan.rikunabinext.domain.usecase

import androidx.lifecycle.Observer

class KodawariStatusObserver(
    private val callback: (KodawariUseCase.Status) -> Unit,
) : Observer<KodawariUseCase.Status?> {

    override fun onChanged(status: KodawariUseCase.Status?) {
        status?.let(callback)
    }
}
