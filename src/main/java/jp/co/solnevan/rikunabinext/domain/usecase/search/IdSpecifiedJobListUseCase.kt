/*
 * Runs a GetIdSpecifiedJobs request for a search condition as a ViewModel, one request at a time.
 * load starts a request only when task is null. The success or error callback clears task and
 * posts Success or Failure. observe forwards non-null statuses to a fragment for as long as its
 * view lives, and onCleared cancels a request still held.
 */
package jp.co.solnevan.rikunabinext.domain.usecase.search

import android.app.Application
import androidx.fragment.app.Fragment
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import jp.co.solnevan.rikunabinext.RikunabiNextApplication
import jp.co.solnevan.rikunabinext.data.entity.SearchCondition
import jp.co.solnevan.rikunabinext.data.entity.TotalSearchResult
import jp.co.solnevan.rikunabinext.data.entity.api.Error
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTask
import jp.co.solnevan.rikunabinext.util.chain.api.CallApiTask
import jp.co.solnevan.rikunabinext.util.chain.api.GetIdSpecifiedJobs

class IdSpecifiedJobListUseCase(application: Application) : AndroidViewModel(application) {

    var task: CallApiTask<TotalSearchResult>? = null
    val status = MutableLiveData<Status>()

    sealed class Status {
        class Success(val result: TotalSearchResult) : Status()
        class Failure(val errorCode: WebApiTask.ErrorCode, val error: Error?) : Status()
    }

    fun load(condition: SearchCondition) {
        (getApplication<RikunabiNextApplication>().applicationContext)?.also {
            // While a request is in flight this call does nothing, so the new condition is dropped
            // rather than queued.
            if (task != null) {
                return
            }

            val task = GetIdSpecifiedJobs(it, condition)
            // Both callbacks clear task before posting, so an observer that reacts to the status
            // can call load again. Both use !!, so a missing result or error code throws.
            task.execute(onSuccess = {
                this.task = null
                status.value = Status.Success(task.result!!)
            }, onError = { _, _ ->
                this.task = null
                status.value = Status.Failure(task.errorCode!!, task.error)
            })
            this.task = task
        }
    }

    /**
     * MutableLiveDataの監視を行う
     */
    fun observe(fragment: Fragment, callback: (Status) -> Unit) {
        // Bound to viewLifecycleOwner, so delivery stops when the fragment's view is destroyed and
        // a recreated view gets the latest status.
        status.observe(fragment.viewLifecycleOwner, object : Observer<Status> {
            override fun onChanged(value: Status) {
                if (value != null) {
                    callback.invoke(value)
                }
            }
        })
    }

    override fun onCleared() {
        task?.cancel()
        task = null
    }
}
