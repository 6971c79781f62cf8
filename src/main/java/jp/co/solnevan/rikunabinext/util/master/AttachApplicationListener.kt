/*
 * Pushes each status received from MasterUpdateStatusReceiver into
 * MasterUpdateManager.statusLiveData via setValue, which LiveData requires on the main thread.
 */
package jp.co.solnevan.rikunabinext.util.master

import jp.co.solnevan.rikunabinext.receiver.master.MasterUpdateStatusReceiver

/**
 * アプリケーションにアタッチするリスナー
 */
class AttachApplicationListener : MasterUpdateStatusReceiver.OnNotifiedStatusListener {
    override fun onStatusChanged(status: MasterUpdateStatusReceiver.Status) {
        MasterUpdateManager.statusLiveData.value = status
    }
}
