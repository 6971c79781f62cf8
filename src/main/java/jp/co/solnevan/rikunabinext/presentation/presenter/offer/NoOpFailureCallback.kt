/*
 * Failure callback that ignores the error code and error; serves as the do-nothing default
 * handler.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.offer

import jp.co.solnevan.rikunabinext.data.entity.api.Error
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTask

object NoOpFailureCallback : (WebApiTask.ErrorCode, Error?) -> Unit {
    override fun invoke(p1: WebApiTask.ErrorCode, p2: Error?) {
        // NOP
    }
}
