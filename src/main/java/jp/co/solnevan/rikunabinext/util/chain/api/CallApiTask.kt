package jp.co.solnevan.rikunabinext.util.chain.api

import jp.co.solnevan.rikunabinext.data.entity.api.Error
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTask

abstract class CallApiTask<Response>(initialResult: Response? = null) {
    private var running: Boolean = false

    var result: Response? = initialResult
        protected set

    var errorCode: WebApiTask.ErrorCode? = null
        protected set

    var error: Error? = null
        protected set

    private var cancelled: Boolean = false

    fun cancel() {
        cancelled = true
        cancelRequest()
    }

    fun reset() {
        result = null
        errorCode = null
        error = null
        running = false
        cancelled = false
    }

    /**
     * Calling reset() first lets the same task be executed again. A task run outside a chain passes no doNext.
     */
    fun execute(doNext: (() -> Unit)? = null, doFinish: () -> Unit, doError: () -> Unit) {
        reset()
        running = true
        startRequest(doNext ?: {}, doFinish, doError)
    }

    /**
     * Runs the task on its own, outside a chain: onSuccess gets the result, onError the error code and body.
     */
    fun execute(onSuccess: (Response) -> Unit, onError: (WebApiTask.ErrorCode, Error?) -> Unit) {
        execute({}, { result?.let(onSuccess) }, { onError(errorCode ?: WebApiTask.ErrorCode.OTHER, error) })
    }

    /**
     * Runs the task on its own, outside a chain; the callbacks read result, errorCode and error from the task.
     */
    fun execute(onSuccess: () -> Unit, onError: () -> Unit) {
        execute(null, onSuccess, onError)
    }

    /**
     * After cancel() the request callback is ignored and doNext is not called, so a chain driving
     * this task stops here.
     */
    fun finish(doNext: () -> Unit, doAction: () -> Unit = {}) {
        if (cancelled) return
        doAction()
        running = false
        doNext()
    }

    /**
     * A cancelled task has neither a result nor an errorCode, so it counts as unfinished.
     */
    fun hasResult() = result != null || errorCode != null

    abstract fun cancelRequest()

    abstract fun startRequest(doNext: () -> Unit, doFinish: () -> Unit, doError: () -> Unit)
}
