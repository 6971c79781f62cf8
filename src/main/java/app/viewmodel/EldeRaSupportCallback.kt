/*
 * Reports how an EldeRa task ended to the request view model, clearing its pending request before
 * setting requestState.
 */
package app.viewmodel

import app.lifecycle.EldeRaTask
import jp.co.solnevan.rikunabinext.data.entity.api.api_1210.EldeRaSupportServiceResponse
import kotlin.jvm.internal.Lambda

class EldeRaSupportCallback(val owner: ApiRequestViewModel, val source: EldeRaTask, val mode: Int) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        // Because request is cleared first, observers of requestState already see no pending
        // request. Mode 0 casts the non-null result to EldeRaSupportServiceResponse; other modes
        // need a non-null errorKind.
        when (mode) {
            0 -> {
                owner.request = null
                owner.requestState.value = ApiSuccessResult(source.result!! as EldeRaSupportServiceResponse)
                return
            }
            else -> {
                owner.request = null
                owner.requestState.value = ApiErrorResult(source.errorKind!!, source.error)
                return
            }
        }
    }
}
