/*
 * Hands a member info task's outcome to the view model's token state, then clears the pending
 * token request.
 */
package app.viewmodel

import app.lifecycle.MemberInfoTask
import app.member.MemberInfo
import kotlin.jvm.internal.Lambda

class ApplyResultCallback(val owner: MemberTokenViewModel, val source: MemberInfoTask, val mode: Int) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        // Mode 0 needs a non-null result that is a MemberInfo, wrapped in ClientErrorResult; any
        // other mode needs a non-null errorKind, or the !! throws.
        when (mode) {
            0 -> {
                owner.tokenState.value = ClientErrorResult(source.result!! as MemberInfo)
                owner.tokenRequest = null
                return
            }
            else -> {
                owner.tokenState.value = ApiErrorEvent(source.errorKind!!, source.error)
                owner.tokenRequest = null
                return
            }
        }
    }
}
