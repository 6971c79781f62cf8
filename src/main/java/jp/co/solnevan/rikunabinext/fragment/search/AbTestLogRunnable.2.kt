package jp.co.solnevan.rikunabinext.fragment.search

import android.content.Context
import jp.co.solnevan.rikunabinext.util.log.SCEvents
import jp.co.solnevan.rikunabinext.util.log.SCLog

/**
 * Logs all four A/B test tracker events each time it runs. The fragment argument is not stored.
 */
class AbTestLogRunnable(fragment: SearchResultListFragment, val context: Context) : Runnable {

    override fun run() {
        SCLog.i(context, SCEvents.AB_TEST.searchDeadlineTracker)
        SCLog.i(context, SCEvents.AB_TEST.lpoSearchTracker)
        SCLog.i(context, SCEvents.AB_TEST.nListPresetTracker)
        SCLog.i(context, SCEvents.AB_TEST.searchRegisterMemberTracker)
    }
}
