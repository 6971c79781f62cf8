/*
 * Asks the support-service API whether interview promotion has already happened and, if so, sends
 * the top-Linda A/B test log. The session action AB_TEST_TOP_LINDA is registered on any successful
 * response, so once a call succeeds, later runs in the same session return early.
 */
package jp.co.solnevan.rikunabinext.service

import android.content.Intent

import androidx.core.app.JobIntentService

import jp.co.solnevan.rikunabinext.data.entity.api.api_1210.EldeRaSupportServiceResponse
import jp.co.solnevan.rikunabinext.util.ApplicationSessionManager
import jp.co.solnevan.rikunabinext.util.SessionAction
import jp.co.solnevan.rikunabinext.util.chain.api.GetEldeRaSupportService
import jp.co.solnevan.rikunabinext.util.log.SCEvents
import jp.co.solnevan.rikunabinext.util.log.SCLog

// トップの Linda のログを送る（A/Bテスト）
class SendQuataToLogIntentService : JobIntentService() {

    override fun onHandleWork(intent: Intent) {
        val context = applicationContext ?: return
        if (ApplicationSessionManager.isSessionActionRegistered(SessionAction.AB_TEST_TOP_LINDA)) {
            return
        }
        val api = GetEldeRaSupportService(context)
        // The work continues in the callbacks. onError registers nothing, so a failed call leaves
        // the gate open and the next run in the same session calls the API again.
        api.execute(onSuccess = {
            val result: EldeRaSupportServiceResponse? = api.result
            if (result != null && result.isAlreadyInterViewPromotion()) {
                val ctx = applicationContext ?: return@execute
                SCLog.i(ctx, SCEvents.AB_TEST.quataToTracker)
                ApplicationSessionManager.registerSessionAction(SessionAction.AB_TEST_TOP_LINDA)
            } else {
                // 面接促進済みでない場合はログを送らずに記録だけする
                ApplicationSessionManager.registerSessionAction(SessionAction.AB_TEST_TOP_LINDA)
            }
        }, onError = {
        })
    }

}
