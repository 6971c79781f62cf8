/*
 * Loads one mediation job's detail with a GetMediationJobDetail task and reports the outcome as a
 * Status on LiveData. requestJobDetail starts the task. Both task callbacks publish Success or
 * Failure and clear the stored task, and onCleared cancels any task still running. observe ties a
 * callback to the fragment's view lifecycle.
 */
package jp.co.solnevan.rikunabinext.domain.usecase.mediation

import android.app.Application
import androidx.fragment.app.Fragment
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import jp.co.solnevan.rikunabinext.RikunabiNextApplication
import jp.co.solnevan.rikunabinext.data.entity.api.Error
import jp.co.solnevan.rikunabinext.data.entity.api.api_0440.MediationJobDetailResponse
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTask
import jp.co.solnevan.rikunabinext.util.chain.api.GetMediationJobDetail

class MediationJobDetailUseCase(application: Application) : AndroidViewModel(application) {
    private var detailTask: GetMediationJobDetail? = null

    val statusData = MutableLiveData<Status>()

    override fun onCleared() {
        detailTask?.cancel()
        detailTask = null
    }

    fun requestJobDetail(jobId: String) {
        val context = getApplication<RikunabiNextApplication>().applicationContext
        // While a task is stored, further requests are ignored, so a second jobId sent before the
        // first finishes is dropped rather than queued.
        if (context != null && detailTask == null) {
            val getJobDetailTask = GetMediationJobDetail(context, jobId)
            getJobDetailTask.execute(onSuccess = {
                statusData.value = Status.Success(getJobDetailTask.result!!)
                detailTask = null
            }, onError = {
                statusData.value = Status.Failure(getJobDetailTask.errorCode!!, getJobDetailTask.error)
                detailTask = null
            })

            detailTask = getJobDetailTask
        }
    }

    /**
     * Uses viewLifecycleOwner, so it must be called once the fragment's view exists, and it stops
     * delivering when that view is destroyed.
     */
    fun observe(fragment: Fragment, callback: (Status) -> Unit) {
        statusData.observe(fragment.viewLifecycleOwner, Observer<Status> {
            it?.let { callback(it) }
        })
    }

    sealed class Status {
        class Success(val response: MediationJobDetailResponse) : Status()
        class Failure(val errorCode: WebApiTask.ErrorCode, val error: Error?) : Status()
    }
}
