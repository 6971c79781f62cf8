/*
 * Removes job entries one at a time through RemoveTorvano and reports each result on
 * statusLiveData. enqueueJob queues a job unless one with the same jobId is already waiting.
 * processNextJob polls the queue only while currentRequest is null. A finished request clears
 * currentRequest and posts Success or Failure, and its other callback calls processNextJob to
 * start the next waiting job. onCleared drops waiting jobs and cancels the active request.
 */
package jp.co.solnevan.rikunabinext.domain.usecase.torvano

import android.app.Application
import android.text.TextUtils
import androidx.fragment.app.Fragment
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.locks.ReentrantLock
import jp.co.solnevan.rikunabinext.RikunabiNextApplication
import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry
import jp.co.solnevan.rikunabinext.data.entity.api.Error
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTask
import jp.co.solnevan.rikunabinext.util.chain.api.RemoveTorvano

class TorvanoRemoveUseCase(application: Application) : AndroidViewModel(application) {

    val statusLiveData = MutableLiveData<Status>()

    private val queueLock = ReentrantLock(true)
    private val runLock = ReentrantLock(true)
    private val pendingJobs = LinkedBlockingQueue<CommonNListJobEntry>()

    private var currentRequest : RemoveTorvano? = null

    sealed class Status {
        class Failure(val job: CommonNListJobEntry, val errorCode: WebApiTask.ErrorCode, val error: Error?) : Status()
        class Success(val job: CommonNListJobEntry?) : Status()
    }

    fun observeStatus(fragment: Fragment, observer: Observer<Status>) {
        statusLiveData.observe(fragment.viewLifecycleOwner, observer)
    }

    fun enqueueJob(job: CommonNListJobEntry) {
        try {
            queueLock.lock()
            // TextUtils.equals treats two null jobIds as equal. The job in flight is no longer in
            // the queue, so it is not part of this check.
            if (pendingJobs.find { TextUtils.equals(job.jobId, it.jobId) } != null) return
            pendingJobs += job
            processNextJob()
        } finally {
            queueLock.unlock()
        }
    }

    private fun processNextJob() {
        try {
            runLock.lock()
            if (currentRequest != null) return
            val isNext = !pendingJobs.isEmpty()
            // poll can return null if the queue emptied after the check, and startJob handles that
            // case.
            if (isNext) startJob(pendingJobs.poll())
        } finally {
            runLock.unlock()
        }
    }

    private fun startJob(job: CommonNListJobEntry?) {
        if (job == null) {
            processNextJob()
            return
        }
        // Without a context the polled job is dropped and currentRequest stays null.
        val context = getApplication<RikunabiNextApplication>().applicationContext ?: return

        val request = RemoveTorvano(context, job)
        request.execute({
            processNextJob()
        }, {
            currentRequest = null
            // The entry's own flag is cleared so that it no longer counts as added.
            job.examinationAlreadyAdd = false
            statusLiveData.value = Status.Success(job)
        }, {
            currentRequest = null
            statusLiveData.value = Status.Failure(job, request.errorCode!!, request.error)
        })
        currentRequest = request
    }

    override fun onCleared() {
        pendingJobs.clear()
        currentRequest?.cancel()
        currentRequest = null
    }

}
