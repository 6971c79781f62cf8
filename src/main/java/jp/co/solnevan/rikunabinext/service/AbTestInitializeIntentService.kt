package jp.co.solnevan.rikunabinext.service

import android.content.Intent
import androidx.core.app.JobIntentService
import calvizo.sds.R2AbtestHandler

/**
 * abTest初期化AsyncTaskのラッパー
 */
class AbTestInitializeIntentService : JobIntentService() {
    override fun onHandleWork(intent: Intent) {
        this.applicationContext.let {
            // R2AbtestHandler.init holds the handler's lock, refuses calls made from the app's
            // Application class, restores the cached tests and starts a send when the cache is
            // empty or checkInterval has passed. It stores the check time before the send starts,
            // so a send that fails still waits a full interval before the next attempt.
            R2AbtestHandler.init(it)
        }
    }

    companion object {
        const val jobId: Int = 0
    }
}
