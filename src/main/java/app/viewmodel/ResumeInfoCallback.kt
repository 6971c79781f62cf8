/*
 * Moves a resume info task's outcome into the view model's continuous state, then clears
 * continuousRequest.
 */
package app.viewmodel

import app.lifecycle.ResumeInfoGetTask
import jp.co.solnevan.rikunabinext.data.entity.api.api_0000.ResumeInfoGetResponse
import kotlin.jvm.internal.Lambda

class ResumeInfoCallback(val owner: ContinuousRequestViewModel, val source: ResumeInfoGetTask, val mode: Int) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        when (mode) {
            0 -> {
                // A null result sets the state to null instead of throwing.
                owner.continuousState.value = (source.result as ResumeInfoGetResponse?)?.let { ResumeInfoResult(it) }
                owner.continuousRequest = null
                return
            }
            else -> {
                // Without an errorKind the state also becomes null, so either path can leave the
                // state empty rather than failing.
                owner.continuousState.value = if (source.errorKind != null) ApiErrorState(source.errorKind!!, source.error) else null
                owner.continuousRequest = null
                return
            }
        }
    }
}
