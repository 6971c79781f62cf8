/*
 * Adapts a lambda to a LiveData Observer of Status, dropping null values so the callback sees only
 * real statuses.
 */
package jp.co.solnevan.rikunabinext.domain.usecase.search

import androidx.lifecycle.Observer
import jp.co.solnevan.rikunabinext.domain.usecase.search.SearchHistoryUseCase.Status

class StatusObserver(private val callback: (Status) -> Unit) : Observer<Status?> {

    override fun onChanged(status: Status?) {
        status?.run(callback)
    }

}
