/*
 * Works like the add use case but removes entries, running RemoveTorvanoForMediation tasks one
 * entry at a time from pendingEntries, which callers fill. startRemove records the running task in
 * mediationTask. Success clears examinationAlreadyAdd on the entry and failure reports the error
 * code, both clearing the field and posting a Status, and the completion callback calls
 * processNext for the next entry. onCleared empties the queue and cancels any task in flight.
 */
package jp.co.solnevan.rikunabinext.domain.usecase.mediation

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.locks.ReentrantLock
import jp.co.solnevan.rikunabinext.RikunabiNextApplication
import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry
import jp.co.solnevan.rikunabinext.domain.usecase.torvano.TorvanoRemoveUseCase
import jp.co.solnevan.rikunabinext.util.chain.api.RemoveTorvanoForMediation

class MediationTorvanoRemoveUseCase(application: Application) : AndroidViewModel(application) {
    private var mediationTask: RemoveTorvanoForMediation? = null
    private val removeLock =  ReentrantLock( true );
    val queueLock =  ReentrantLock( true );
    val pendingEntries = LinkedBlockingQueue<CommonNListJobEntry>()

    val statusData = MutableLiveData<TorvanoRemoveUseCase.Status>()

    override fun onCleared() {
        pendingEntries.clear();
        mediationTask?.cancel()
        mediationTask = null
    }

    fun startRemove(entry: CommonNListJobEntry?)
    {
        //引数が null なら次のキューを実行する
        if( entry == null ){
            this.processNext();
            return;
        }

        val context = getApplication<RikunabiNextApplication>().applicationContext
        if (context != null) {
            val removeTask = RemoveTorvanoForMediation(context, entry)
            removeTask.execute({
                //終了後、次のアイテムがあれば実行
                processNext();
            }, {
                mediationTask = null

                //こだわり条件登録完了フラグをセットします
                entry.examinationAlreadyAdd = false;

                val status = TorvanoRemoveUseCase.Status.Success(entry)
                statusData.value = status
            }, {
                mediationTask = null
                val status = TorvanoRemoveUseCase.Status.Failure(entry, removeTask.errorCode!!, removeTask.error)
                statusData.value = status
            })

            mediationTask = removeTask
        }
    }

    fun processNext(){
        try
        {
            // queueLock is reentrant, so if poll returns null and startRemove calls back into
            // processNext on the same thread, locking again does not block.
            queueLock.lock();
            // A non-null mediationTask means a removal is still running, so the queue waits until
            // a callback resets it to null.
            if( mediationTask != null ) {
                return;
            }
            val reserve = pendingEntries.isNotEmpty();
            when( reserve ) {
                true -> startRemove(pendingEntries.poll());
                false -> {}
            }
        }
        finally {
            queueLock.unlock();
        }
    }
}
