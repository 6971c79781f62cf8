/*
 * Runs a fixed list of ChainTask objects one at a time, always starting from the first task that
 * is not complete. A task that cannot start is marked SKIPPED and the next is tried at once. When
 * every task is complete, onFinished runs. cancel sets a flag that stops any further step and
 * marks every task CANCELED.
 */
package jp.co.solnevan.rikunabinext.util.chain.task

import java.util.Collections

class SingleExecuteChainTaskManager(
        queue: ArrayList<ChainTask>,
        private val taskCallback: (ChainTask) -> Unit,
        private val onFinished: () -> Unit
) {
    private var canceled: Boolean = false

    /**
     * 取得したリストを対象にタスクを実行していきます。
     */
    private val tasks: List<ChainTask> = Collections.unmodifiableList(queue)

    /**
     * 即時実行するタスクの先頭を取得します。
     *
     * タスクがない場合は null を返します。
     */
    val firstTask: ChainTask? get() = tasks.firstOrNull()

    /**
     * 全てのタスクがスキップ済みかどうか。
     */
    fun isAllDone(): Boolean = tasks.all { it.isSkipped }

    fun start() {
        if (tasks.isNotEmpty()) {
            // Clears an earlier cancel so that start can run the chain again.
            canceled = false
            executeNext()
        }
    }

    fun cancel() {
        canceled = true
        for (task in tasks) {
            task.status = ChainTask.Status.CANCELED
            task.prepare()
        }
    }

    /**
     * 未完了の先頭タスクを実行します。
     */
    private fun executeNext() {
        if (canceled) return

        // タスクが全て完了済みでない場合のみタスクを実行する。
        val task = tasks.firstOrNull { !it.isComplete } ?: return

        // When every task is complete, onFinished runs. Otherwise only a skipped task moves on to
        // the next one, so a task that completes without being skipped ends this run.
        val onDone = {
            if (tasks.all { it.isComplete }) {
                onFinished()
            } else if (task.isSkipped) {
                executeNext()
            }
        }
        val onCallback = {
            taskCallback(task)
        }

        task.status = ChainTask.Status.NONE
        if (!task.canStart()) {
            task.status = ChainTask.Status.SKIPPED
            onDone()
            return
        }
        task.execute(onDone, onCallback)
    }
}
