/*
 * Runs a fixed list of CallApiTasks one after another, each starting from the previous task's
 * doNext. The start, finish and error of each task are reported to an optional Callback.
 */
package jp.co.solnevan.rikunabinext.util.chain.api

import java.util.Collections

class ChainCallApiManager(private val callback: Callback?, tasks: ArrayList<CallApiTask<*>>) {

    val tasks: List<CallApiTask<*>> = Collections.unmodifiableList(tasks)

    /** Set by stop(); while true no further task starts. start() clears it. */
    var isCanceled = false

    fun stop() {
        isCanceled = true
        tasks.forEach { it.cancel() }
    }

    fun isFinished() = tasks.all { it.hasResult() }

    /**
     * Picks the first task without a result, so a task that ended in error counts as done. Calling
     * start() after stop() resumes at the first unfinished task.
     */
    private fun runNext() {
        if (isCanceled) return
        tasks.firstOrNull{ !it.hasResult() }?.let {
            callback?.onTaskStart(it)
            it.execute(
                { runNext() },
                { callback?.onTaskFinish(it) },
                { callback?.onTaskError(it) }
            )
        }
    }

    /**
     * An empty list does nothing and leaves isCanceled unchanged.
     */
    fun start() {
        if (tasks.isNotEmpty()) {
            isCanceled = false
            runNext()
        }
    }

    interface Callback {
        fun onTaskStart(task: CallApiTask<*>)
        fun onTaskFinish(task: CallApiTask<*>)
        fun onTaskError(task: CallApiTask<*>)
    }
}
