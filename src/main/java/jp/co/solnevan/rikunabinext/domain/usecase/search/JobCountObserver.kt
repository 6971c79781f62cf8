/*
 * Wraps a callback as a LiveData observer of JobCountUseCase status, calling it for each non-null
 * value and ignoring nulls.
 */
package jp.co.solnevan.rikunabinext.domain.usecase.search

import androidx.lifecycle.Observer

/**
 * JobCountUseCaseの処理結果を監視する
 */
class JobCountObserver(private val callback: (JobCountUseCase.Status) -> Unit) : Observer<JobCountUseCase.Status?> {

    override fun onChanged(value: JobCountUseCase.Status?) {
        if (value != null) {
            callback.invoke(value)
        }
    }
}
