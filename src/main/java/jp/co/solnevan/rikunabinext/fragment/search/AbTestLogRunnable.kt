/*
 * Runnable that, each time run is called, sends four A/B test tracker events through SCLog.i with
 * the stored context, one after another in the order written.
 */
package jp.co.solnevan.rikunabinext.fragment.search

import android.content.Context
import jp.co.solnevan.rikunabinext.util.log.SCEvents
import jp.co.solnevan.rikunabinext.util.log.SCLog

/**
 * A/Bテストのイベントログ送信
 * @param fragment Fragment
 * @param context Context
 */
class AbTestLogRunnable(
    fragment: SearchResultListFragment,
    private val context: Context
) : Runnable {
    override fun run() {
        SCLog.i(context, SCEvents.AB_TEST.searchDeadlineTracker)

        SCLog.i(context, SCEvents.AB_TEST.lpoSearchTracker)

        SCLog.i(context, SCEvents.AB_TEST.nListPresetTracker)

        SCLog.i(context, SCEvents.AB_TEST.searchRegisterMemberTracker)
    }
}
