/*
 * Loads one job's detail and then the other jobs recruited alongside it, and reports the outcome
 * as a single Status through LiveData. loadJobDetail builds a ChainCallApiManager with a
 * GetJobDetail task followed by a GetIdSpecifiedJobs task. This class then receives the manager's
 * start, finish and error callbacks. Results are kept in jobDetailResponse and searchResult
 * between callbacks. The loading flag blocks a second load until the manager reports it is
 * finished or the ViewModel is cleared.
 */
package jp.co.solnevan.rikunabinext.domain.usecase.job.detail

import android.app.Application

import androidx.fragment.app.Fragment
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import java.util.ArrayList

import jp.co.solnevan.rikunabinext.data.entity.TotalSearchResult
import jp.co.solnevan.rikunabinext.data.entity.api.Error
import jp.co.solnevan.rikunabinext.data.entity.api.api_0410.JobDetailResponse
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTask
import jp.co.solnevan.rikunabinext.util.chain.api.CallApiTask
import jp.co.solnevan.rikunabinext.util.chain.api.ChainCallApiManager
import jp.co.solnevan.rikunabinext.util.chain.api.GetIdSpecifiedJobs
import jp.co.solnevan.rikunabinext.util.chain.api.GetJobDetail

class JobDetailUseCase(application: Application) : AndroidViewModel(application), ChainCallApiManager.Callback {
    /**
     * 詳細APIレスポンス
     */
    var jobDetailResponse: JobDetailResponse? = null
    /**
     * 検索APIレスポンス
     */
    var searchResult: TotalSearchResult? = null
    /**
     * 詳細取得と他の募集求人の取得をまとめて実行するManager
     */
    private var chainManager: ChainCallApiManager? = null
    /**
     * 取得中フラグ
     */
    private var loading = false
    private val statusLiveData: MutableLiveData<Status> = MutableLiveData()

    /**
     * Success carries the detail and an optional search result, while Failure carries the error
     * code and the API error body if there is one.
     */
    sealed class Status {
        class Success(
            val jobDetail: JobDetailResponse,
            val searchResult: TotalSearchResult? = null
        ): Status()
        class Failure(val errorCode: WebApiTask.ErrorCode, val error: Error?) : Status()
    }

    fun loadJobDetail(jobId: String) {
        // Calls made while a chain is running are dropped, not queued.
        if (loading) return
        // If no context is available, nothing starts and loading stays false.
        getApplication<Application>().applicationContext?.let {
            loading = true
            chainManager = ChainCallApiManager(this,
                ArrayList<CallApiTask<*>>().apply {
                    add(GetJobDetail(it, jobId))
                    add(GetIdSpecifiedJobs(it))
                }
            ).apply {
                start()
            }
        }
    }

    fun observeStatus(owner: LifecycleOwner, observer: Observer<Status>) {
        statusLiveData.observe(owner, observer)
    }

    fun removeObservers(fragment: Fragment) {
        statusLiveData.removeObservers(fragment)
    }

    override fun onTaskStart(task: CallApiTask<*>) {
        when (task) {
            is GetJobDetail -> {

            }
            is GetIdSpecifiedJobs -> {
                // IDs come from the otherRecruitments of the stored detail response. If that
                // response is still null or has no entries, the task receives an empty list.
                val jobIds = ArrayList<String>()
                jobDetailResponse?.otherRecruitments?.let { otherRecruitments ->
                    if (otherRecruitments.isNotEmpty()) {
                        otherRecruitments.forEach { jobListEntry ->
                            jobIds.add(jobListEntry.jobId)
                        }
                    }
                }
                task.updateJobIds(jobIds)
            }
            else -> {}
        }
    }

    override fun onTaskFinish(task: CallApiTask<*>) {
        when (task) {
            is GetJobDetail -> {
                jobDetailResponse = task.result
            }
            is GetIdSpecifiedJobs -> {
                searchResult = task.result
            }
            else -> {}
        }
        // Success is posted once the manager reports the chain finished. A missing detail response
        // is replaced by an empty JobDetailResponse, while searchResult may stay null.
        if (chainManager?.isFinished() == true) {
            statusLiveData.value = Status.Success(
                jobDetailResponse ?: JobDetailResponse(),
                searchResult
            )
            loading = false
        }
    }

    override fun onTaskError(task: CallApiTask<*>) {
        when (task) {
            is GetJobDetail -> {
                // A failed detail call stops the chain before the failure is reported with its
                // error code.
                chainManager?.stop()
                statusLiveData.value = Status.Failure(task.errorCode!!, task.error)
            }
            is GetIdSpecifiedJobs -> {
                // A failed search still reports Success with only the detail, so the screen gets
                // the job and searchResult is left null.
                statusLiveData.value = Status.Success(jobDetailResponse ?: JobDetailResponse())
            }
            else -> {}
        }
        if (chainManager?.isFinished() == true) loading = false
    }

    override fun onCleared() {
        chainManager?.stop()
        loading = false
    }
}
