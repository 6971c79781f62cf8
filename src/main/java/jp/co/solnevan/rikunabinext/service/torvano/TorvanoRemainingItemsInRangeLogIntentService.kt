/*
 * Logs the TORVANO joblistFmNumberFrom1To4Imp event once per session, as tracked by
 * ApplicationSessionManager. onHandleWork returns early if its session action is already
 * registered; otherwise it logs first and then registers, so later runs in that session skip the
 * log.
 */
package jp.co.solnevan.rikunabinext.service.torvano

import android.content.Intent

import androidx.core.app.JobIntentService

import jp.co.solnevan.rikunabinext.util.ApplicationSessionManager
import jp.co.solnevan.rikunabinext.util.SessionAction
import jp.co.solnevan.rikunabinext.util.log.SCEvents.TORVANO
import jp.co.solnevan.rikunabinext.util.log.SCLog

class TorvanoRemainingItemsInRangeLogIntentService : JobIntentService() {
    override fun onHandleWork(intent: Intent) {
        val context = applicationContext ?: return
        if (ApplicationSessionManager.isSessionActionRegistered(SessionAction.TORVANO_REMINING_ITEMS_IN_RANGE_LOG)) {
            return
        }

        SCLog.i(context, TORVANO.joblistFmNumberFrom1To4Imp)
        ApplicationSessionManager.registerSessionAction(SessionAction.TORVANO_REMINING_ITEMS_IN_RANGE_LOG)
    }
}
