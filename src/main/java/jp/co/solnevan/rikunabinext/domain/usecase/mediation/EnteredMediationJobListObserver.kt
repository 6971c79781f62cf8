/*
 * Wraps a callback as a LiveData observer of the entered-job-list status, passing on each non-null
 * status and ignoring null ones.
 */
package jp.co.solnevan.rikunabinext.domain.usecase.mediation

import androidx.lifecycle.Observer

class EnteredMediationJobListObserver(
    private val callback: (EnteredMediationJobListUseCase.Status) -> Unit
    ) : Observer<EnteredMediationJobListUseCase.Status?> {

    override fun onChanged(status: EnteredMediationJobListUseCase.Status?) {
        status?.let {
            callback(it)
        }
    }
}
