/*
 * Sends add requests to the 「気になる」 list one at a time, in the order they were queued, and reports
 * each result through LiveData. enqueue adds a job and its search parameter to a queue under one
 * fair lock. It then calls processNext, which runs under a second fair lock and starts the head of
 * the queue only when no request is active. The doNext hook passed to AddTorvano calls processNext
 * again to move on, and the finish and error hooks clear activeRequest.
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

import kotlin.concurrent.withLock

import jp.co.solnevan.rikunabinext.RikunabiNextApplication
import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry
import jp.co.solnevan.rikunabinext.data.entity.api.Error
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTask
import jp.co.solnevan.rikunabinext.util.chain.api.AddTorvano

/**
 * 「気になる」追加APIを実行するUseCaseクラス
 */
class TorvanoAddUseCase(application: Application) : AndroidViewModel(application) {
    /**
     * 処理中のリクエスト
     */
    private var activeRequest: AddTorvano? = null
    private val statusLiveData: MutableLiveData<Status> = MutableLiveData()
    private val enqueueLock = ReentrantLock(true)
    private val processLock = ReentrantLock(true)
    /**
     * Holds waiting jobs with their search parameter. Duplicates by jobId are rejected on enqueue,
     * but a job that has already been taken off the queue can be queued again.
     */
    private val pending: LinkedBlockingQueue<Pair<CommonNListJobEntry, String?>> = LinkedBlockingQueue()

    sealed class Status {
        class Success(val entry: CommonNListJobEntry) : Status()
        class Failure(
            val job: CommonNListJobEntry,
            val errorCode: WebApiTask.ErrorCode,
            val error: Error?
        ) : Status()
    }

    fun enqueue(entry: CommonNListJobEntry, searchParam: String?) {
        enqueueLock.withLock {
            // キューに同じ求人があれば追加しない
            if (pending.any { pair ->
                    TextUtils.equals(entry.jobId, pair.first.jobId)
                }) return
            pending.add(Pair(entry, searchParam))
            processNext()
        }
    }
    private fun processNext() {
        processLock.withLock {
            // 処理中のリクエストがあれば、その完了後に処理する
            if (activeRequest != null) return
            if (pending.isNotEmpty()) {
                // poll returns null on an empty queue, and startAdd handles a null entry by
                // calling processNext again.
                pending.poll().let { pair ->
                    startAdd(pair?.first, pair?.second)
                }
            }
        }
    }

    private fun startAdd(entry: CommonNListJobEntry?, searchParam: String?) {
        if (entry == null) {
            processNext()
            return
        }
        getApplication<RikunabiNextApplication>().applicationContext?.let {
            AddTorvano(it, entry, searchParam).apply {
                // doFinish marks the entry as already added before emitting Success, so observers
                // see the updated flag. Both doFinish and doError clear activeRequest, and their
                // LiveData value assignments must run on the main thread.
                execute(doNext = {
                    processNext()
                }, doFinish = {
                    activeRequest = null
                    entry.examinationAlreadyAdd = true
                    statusLiveData.value =
                        Status.Success(entry)
                }, doError = {
                    activeRequest = null
                    statusLiveData.value =
                        Status.Failure(entry, errorCode!!, error)
                })
                // Stored after execute is called. While it is set, processNext starts nothing new.
                activeRequest = this
            }
        }
    }

    /**
     * Observed through the Fragment's view lifecycle, so delivery stops when its view is
     * destroyed.
     */
    fun observeStatus(owner: Fragment, observer: Observer<Status>) {
        statusLiveData.observe(owner.viewLifecycleOwner, observer)
    }

    /**
     * Drops waiting jobs and cancels the running request.
     */
    override fun onCleared() {
        pending.clear()
        activeRequest?.cancel()
        activeRequest = null
    }
}
