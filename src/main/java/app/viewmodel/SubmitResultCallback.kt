/*
 * Turns a notification config task's outcome into the view model's pending state, then clears
 * pendingRequest.
 */
package app.viewmodel

import app.lifecycle.NotificationConfigTask
import kotlin.jvm.internal.Lambda

class SubmitResultCallback(val owner: PendingRequestViewModel, val source: NotificationConfigTask, val mode: Int) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        when (mode) {
            0 -> {
                // The result must be present even though it is not forwarded
                source.result!!
                // On success a new LinkClickListener is published instead of the task's result.
                owner.pendingState.value = LinkClickListener()
                owner.pendingRequest = null
                return
            }
            else -> {
                // Every mode other than 0 is treated as an error and needs a non-null errorKind.
                owner.pendingState.value = ApiErrorSignal(source.errorKind!!, source.error)
                owner.pendingRequest = null
                return
            }
        }
    }
}
