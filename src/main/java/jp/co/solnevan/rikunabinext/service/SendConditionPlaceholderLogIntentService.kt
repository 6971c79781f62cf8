/*
 * Logs the condition-placeholder A/B test event at most once per application session. enqueue
 * hands the job to AbTestUtil, and onHandleWork checks ApplicationSessionManager, logs through
 * SCLog, then registers the session action so that later runs in the same session return early.
 */
package jp.co.solnevan.rikunabinext.service

import android.content.Context
import android.content.Intent

import androidx.core.app.JobIntentService

import jp.co.solnevan.rikunabinext.util.AbTestUtil
import jp.co.solnevan.rikunabinext.util.ApplicationSessionManager
import jp.co.solnevan.rikunabinext.util.JobComponent
import jp.co.solnevan.rikunabinext.util.SessionAction
import jp.co.solnevan.rikunabinext.util.log.SCEvents
import jp.co.solnevan.rikunabinext.util.log.SCLog

// プレースホルダ条件のログを送る（A/Bテスト）
class SendConditionPlaceholderLogIntentService : JobIntentService() {

    companion object {
        @JvmStatic
        fun enqueue(context: Context) {
            AbTestUtil.SearchResultHopeRegister.enqueueJobComponent(context, JobComponent.SendConditionPlaceholderLog);
        }
    }

    override fun onHandleWork(intent: Intent) {
        val context = applicationContext ?: return
        if (ApplicationSessionManager.isSessionActionRegistered(SessionAction.AB_TEST_CONDITION_PLACEHOLDER)) {
            return
        }
        // Logging comes before registration, so if SCLog.i throws, the action stays unregistered
        // and the next run in the session tries again.
        SCLog.i(context, SCEvents.AB_TEST.placeholderConditionTracker)
        ApplicationSessionManager.registerSessionAction(SessionAction.AB_TEST_CONDITION_PLACEHOLDER)
    }

}
