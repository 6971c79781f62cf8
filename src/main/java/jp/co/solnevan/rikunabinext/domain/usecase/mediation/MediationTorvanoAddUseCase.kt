/*
 * Adds job entries to the torvano list one at a time with AddTorvanoForMediation tasks, draining
 * pendingEntries, a queue that callers fill. startAdd runs one entry and records its task in
 * mediationTask. The success and failure callbacks clear that field, mark or report the entry, and
 * post a Status, and the completion callback calls processNext to start the next queued entry.
 * onCleared empties the queue and cancels the running task.
 */
package jp.co.solnevan.rikunabinext.domain.usecase.mediation

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.locks.ReentrantLock
import jp.co.solnevan.rikunabinext.RikunabiNextApplication
import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry
import jp.co.solnevan.rikunabinext.domain.usecase.torvano.TorvanoAddUseCase
import jp.co.solnevan.rikunabinext.util.chain.api.AddTorvanoForMediation

class MediationTorvanoAddUseCase(application: Application): AndroidViewModel(application) {
    private var mediationTask: AddTorvanoForMediation? = null
    private val addLock = ReentrantLock(true );
    val queueLock = ReentrantLock( true );
    val pendingEntries = LinkedBlockingQueue<CommonNListJobEntry>()

    val statusData = MutableLiveData<TorvanoAddUseCase.Status>()

    override fun onCleared() {
        pendingEntries.clear();
        mediationTask?.cancel()
        mediationTask = null
    }

    fun startAdd(entry: CommonNListJobEntry?)
    {
        //引数が null なら次のキューを実行する
        if( entry == null ){
            // A null entry names no item, so this falls back to the queue, which starts the head
            // entry if no task is running.
            this.processNext();
            return;
        }

        val context = getApplication<RikunabiNextApplication>().applicationContext
        if (context != null) {
            val addTask = AddTorvanoForMediation(context, entry)
            addTask.execute({
                //終了後、次のアイテムがあれば実行
                processNext();
            }, {
                mediationTask = null;

                // こだわり条件追加完了フラグをセット
                entry.examinationAlreadyAdd = true;

                val status = TorvanoAddUseCase.Status.Success(entry)
                statusData.value = status
            }, {
                mediationTask = null
                val status = TorvanoAddUseCase.Status.Failure(entry, addTask.errorCode!!, addTask.error)
                statusData.value = status
            })

            mediationTask = addTask
        }
    }

    //次のキューを実行する
    fun processNext(){
        try
        {
            queueLock.lock();
            //使用後はnullにされるため、実行されていなければnull と同じ動作となる
            if( mediationTask != null ) {
                return;
            }
            val reserve = pendingEntries.isNotEmpty();
            // Example: with two queued entries and no task, the first is polled and started. A
            // second call then returns early until a callback clears mediationTask.
            when( reserve ) {
                true -> startAdd(pendingEntries.poll());
                false -> {}
            }
        }
        finally {
            queueLock.unlock();
        }

    }

}
