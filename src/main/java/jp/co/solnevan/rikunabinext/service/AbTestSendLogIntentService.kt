/*
 * Logs a fixed set of AB-test tracker events through SCLog at most once per run of days, judged by
 * a timestamp kept in the sc_setting SharedPreferences. The stored millis become a Date, or 0 when
 * nothing is stored, and that Date is passed to AbTestUtil.SearchResultHopeRegister.getDaysSince.
 * A result of 1 or more logs every tracker and saves getNow() as the new send time.
 */
package jp.co.solnevan.rikunabinext.service

import android.content.Context
import android.content.Intent
import androidx.core.app.JobIntentService
import java.util.Date
import jp.co.solnevan.rikunabinext.data.repository.sp.PreferenceKey
import jp.co.solnevan.rikunabinext.util.AbTestUtil
import jp.co.solnevan.rikunabinext.util.log.SCEvents
import jp.co.solnevan.rikunabinext.util.log.SCLog

class AbTestSendLogIntentService : JobIntentService() {

    override fun onHandleWork(intent: Intent) {
        this.applicationContext?.let {
            val sharedPreferences = it.getSharedPreferences("sc_setting", Context.MODE_PRIVATE)
            val sendAbTestLogKey = PreferenceKey.SCLog.SendAbTestLog
            val now = Date(sharedPreferences.getLong(sendAbTestLogKey.key, 0L))

            // 1日最大1回の送信とするため、前回送信時チェック
            if (AbTestUtil.SearchResultHopeRegister.getDaysSince(now) >= 1) {
                // Seventeen trackers are logged in this order with the application context; each
                // one added or removed here changes what a single send contains.
                SCLog.i(it, SCEvents.AB_TEST.galvaNixDesignTracker)
                SCLog.i(it, SCEvents.AB_TEST.homeGalvaNixListTracker)
                SCLog.i(it, SCEvents.AB_TEST.galvaNixDialogTracker)
                SCLog.i(it, SCEvents.AB_TEST.browseCassetteTracker)
                SCLog.i(it, SCEvents.AB_TEST.listDialogTracker)
                SCLog.i(it, SCEvents.AB_TEST.resumePromotionTracker)
                SCLog.i(it, SCEvents.AB_TEST.interestedJobListTracker)
                SCLog.i(it, SCEvents.AB_TEST.interestedJobCacheUpdateTracker)
                SCLog.i(it, SCEvents.AB_TEST.homeDeadlineTracker)
                SCLog.i(it, SCEvents.AB_TEST.applyButtonTextTracker)
                SCLog.i(it, SCEvents.AB_TEST.hopeResettingTracker)
                SCLog.i(it, SCEvents.AB_TEST.searchUnexperiencedTracker)
                SCLog.i(it, SCEvents.AB_TEST.searchAttentionEmphasisTracker)
                SCLog.i(it, SCEvents.AB_TEST.preferenceListTracker)
                SCLog.i(it, SCEvents.AB_TEST.unemploymentCommunicationSecondTracker)
                SCLog.i(it, SCEvents.AB_TEST.poRegistrationPromotionTracker)
                SCLog.i(it, SCEvents.AB_TEST.homeRegisterMemberTracker)
                // This write happens only after every log call returns, and apply makes it
                // asynchronous. If a log call throws, the old time stays, so the next run tries
                // again.
                sharedPreferences.edit().putLong(sendAbTestLogKey.key, AbTestUtil.SearchResultHopeRegister.getNow().time).apply()
            }
        }
    }

    companion object {
        const val jobId: Int = 0
    }
}
