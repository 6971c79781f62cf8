package jp.co.solnevan.rikunabinext.service

import android.content.Context
import android.content.Intent
import android.os.AsyncTask
import androidx.core.app.JobIntentService
import calvizo.sds.R2AbtestHandler

/**
 * abTest初期化AsyncTaskのラッパー
 */
class AbTestInitializeIntentService : JobIntentService() {
    override fun onHandleWork(intent: Intent) {
        this.applicationContext.let {
            // Holds the handler's init lock, so this check and the send cannot interleave with
            // other code that locks the same object.
            synchronized(R2AbtestHandler.syncInit) {
                val className: String? = it.applicationInfo.className
                // Throws if any frame on the current stack belongs to the app's Application class.
                // With no custom Application class, className is null and no frame matches.
                val isCallByMe =  Throwable().stackTrace.any { stack ->
                    stack.className == className
                }

                if (isCallByMe) {
                    throw IllegalStateException("Can not call init from application class.")
                }

                val sp = it.getSharedPreferences("sds-abtest", Context.MODE_PRIVATE)
                R2AbtestHandler.storeCacheAbtest(it)
                // 前回チェック時刻を取得
                val tmpTime = sp.getLong("checked_timestamp", 0)
                // 現在時間
                val nowTime = System.currentTimeMillis()

                // Sends when the cached list is empty or checkInterval has passed. A missing
                // timestamp reads as 0, so the elapsed time is the whole epoch offset.
                if (R2AbtestHandler.S_ABTEST.size <= 0 || nowTime - tmpTime >= R2AbtestHandler.checkInterval) {
                    // The timestamp is written before the send starts, so a send that fails still
                    // waits a full interval before the next attempt.
                    sp.edit().putLong("checked_timestamp", nowTime).apply()
                    R2AbtestHandler.SendTask(it, null).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, false)
                }
            }
        }
    }

    companion object {
        const val jobId: Int = 0
    }
}
