/*
 * Wraps a callback as a LiveData Observer of PO registration status, passing on only non-null
 * values.
 */
package jp.co.solnevan.rikunabinext.domain.usecase

import androidx.lifecycle.Observer

class PoRegistrationStatusObserver(private val callback:(PoRegistrationStatusUseCase.Status)->Unit) :
    Observer<PoRegistrationStatusUseCase.Status?> {
    override fun onChanged(it: PoRegistrationStatusUseCase.Status?) {
        it?.let {
            callback(it)
        }
    }
}
