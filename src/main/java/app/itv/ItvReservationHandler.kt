/*
 * Turns a finished task into a modal state on the view model's live data. The argument order of
 * the constructor used decides between result handling and error handling.
 */
package app.itv

import app.career.request.ApiConfig
import app.lifecycle.EldeRaTask

class ItvReservationHandler private constructor(private val kind: Int, private val response: EldeRaTask,
                                                private val viewModel: ModalViewModel) : () -> Unit {
    constructor(response: EldeRaTask, viewModel: ModalViewModel) : this(0, response, viewModel)
    constructor(viewModel: ModalViewModel, response: EldeRaTask) : this(1, response, viewModel)

    override fun invoke() {
        when (kind) {
            0 -> {
                // A null result, a missing URL or an empty URL all lead to IdleState; any other
                // URL is carried by MessageState.
                val config = (response.result as ApiConfig?)
                    ?.itvRsvUrl
                    ?.takeIf { it.isNotEmpty() }
                val liveData = viewModel.liveData
                if (config != null) liveData.value = MessageState(config) else liveData.value = IdleState()
            }
            1 -> {
                val liveData = viewModel.liveData
                // The disposable is cleared before the error is published; errorKind must be
                // non-null here or the call throws.
                viewModel.disposable = null
                liveData.value = ErrorState(response.errorKind!!, response.error)
            }
        }
    }
}
