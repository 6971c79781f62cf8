/*
 * Fetches a list of job IDs with GetTorvanoJobIdList and publishes it as a Status through
 * LiveData, allowing only one request at a time. The request field marks a fetch in flight. It is
 * cleared in both the success and error callbacks, so a new fetch can start afterwards.
 */
package jp.co.solnevan.rikunabinext.domain.usecase.torvano

import android.app.Application

import androidx.fragment.app.Fragment
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import jp.co.solnevan.rikunabinext.RikunabiNextApplication
import jp.co.solnevan.rikunabinext.data.entity.api.Error
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTask
import jp.co.solnevan.rikunabinext.util.chain.api.GetTorvanoJobIdList

class TorvanoJobIdListUseCase(application: Application) : AndroidViewModel(application) {
    private val statusLiveData = MutableLiveData<Status>()
    private var request: GetTorvanoJobIdList? = null

    sealed class Status {
        class Success(val jobIds: List<String>): Status()
        class Failure(val errorCode: WebApiTask.ErrorCode, val error: Error?) : Status()
    }

    fun fetchJobIds(forceRefresh: Boolean = false) {
        getApplication<RikunabiNextApplication>().applicationContext?.let {
            // 処理中の場合は処理しない
            if (request != null) return
            request?.cancel()
            GetTorvanoJobIdList(it).apply {
                // A null result is reported as Success with an empty list, so observers never
                // receive a null ID list.
                execute(onSuccess = {
                    request = null
                    statusLiveData.value = result?.let { ids ->
                        Status.Success(ids)
                    } ?: Status.Success(emptyList())
                }, onError = {
                    request = null
                    statusLiveData.value = Status.Failure(errorCode!!, error)
                })
                request = this
            }
        }
    }

    /**
     * Bound to the Fragment's view lifecycle, so updates stop when its view is destroyed.
     */
    fun observeStatus(owner: Fragment, observer: Observer<Status>) {
        statusLiveData.observe(owner.viewLifecycleOwner, observer)
    }

    override fun onCleared() {
        request?.cancel()
        request = null
    }
}
