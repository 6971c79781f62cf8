/*
 * Wraps a status listener as a plain function for CallbackObserver; each invocation passes the
 * status straight to onStatusChanged.
 */
package jp.co.solnevan.rikunabinext.util.master

import jp.co.solnevan.rikunabinext.receiver.master.MasterUpdateStatusReceiver

/**
 * ステータス通知クラスです。
 */
class StatusForwarder(private val listener: MasterUpdateStatusReceiver.OnNotifiedStatusListener) : (MasterUpdateStatusReceiver.Status) -> Unit {
    override fun invoke(status: MasterUpdateStatusReceiver.Status) {
        listener.onStatusChanged(status)
    }
}
