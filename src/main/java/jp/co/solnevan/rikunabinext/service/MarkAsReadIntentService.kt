/*
 * Marks one message as read in the background: only when the device is online and the intent
 * carries a message id does it run a MarkAsRead task, and both its success and its failure are
 * ignored.
 */
package jp.co.solnevan.rikunabinext.service

import android.content.Intent

import androidx.core.app.JobIntentService

import jp.co.solnevan.rikunabinext.util.chain.api.MarkAsRead

import calvizo.sds.util.isNetworkConnected

/**
 * メッセージを既読にする
 */
class MarkAsReadIntentService: JobIntentService() {
    override fun onHandleWork(intent: Intent) {
        val context = applicationContext ?: return
        val connected = isNetworkConnected(context)
        if (!connected) return
        val messageId = intent.getStringExtra("messageId@MarkAsReadIntentService") ?: return
        val task = MarkAsRead(context, readTargetId = messageId)
        task.execute(onSuccess = {}, onError = {})
    }
}
