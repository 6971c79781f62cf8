/*
 * Passes each non-null Status from a LiveData to the callback and ignores null emissions.
 */
package jp.co.solnevan.rikunabinext.domain.usecase.torvano

import androidx.lifecycle.Observer

class StatusObserver(private val callback: (status: TorvanoListUseCase.Status) -> Unit): Observer<TorvanoListUseCase.Status?> {

    override fun onChanged(t: TorvanoListUseCase.Status?) {
        if (t == null) return
        callback(t)
    }

}
