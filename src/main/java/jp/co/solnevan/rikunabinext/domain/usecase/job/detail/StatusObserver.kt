/*
 * Wraps a lambda as a LiveData observer of Status, skipping null values so the lambda always
 * receives a non-null status.
 */
package jp.co.solnevan.rikunabinext.domain.usecase.job.detail

import androidx.lifecycle.Observer

class StatusObserver(
    private val callback: (EntryCompleteCassetteListUseCase.Status) -> Unit)
    : Observer<EntryCompleteCassetteListUseCase.Status?> {

    override fun onChanged(status: EntryCompleteCassetteListUseCase.Status?) {
        if (status != null) {
            callback(status)
        }
    }
}
