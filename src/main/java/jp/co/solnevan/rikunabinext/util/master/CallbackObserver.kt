/*
 * Adapts a status callback to a LiveData Observer: each value is cast to a nullable Status, and
 * only non-null statuses reach the callback.
 */
package jp.co.solnevan.rikunabinext.util.master

import androidx.lifecycle.Observer
import jp.co.solnevan.rikunabinext.receiver.master.MasterUpdateStatusReceiver

/**
 * 通知専用のオブザーバーです。
 * nullでないステータスのみコールバックへ渡します。
 */
class CallbackObserver<T>(private val callback: (MasterUpdateStatusReceiver.Status) -> Unit) : Observer<T> {
    override fun onChanged(value: T) {
        (value as MasterUpdateStatusReceiver.Status?)?.run {
            callback(this)
        }
    }
}
