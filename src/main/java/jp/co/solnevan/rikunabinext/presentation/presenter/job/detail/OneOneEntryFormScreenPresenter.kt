/*
 * Carries the next screen to navigate to from the entry form as LiveData, so an observer in the
 * view can switch screens. Each Screen subtype carries an integer screenCode, and some subtypes
 * also carry the job, search condition or URL that the target screen needs.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.job.detail

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry
import jp.co.solnevan.rikunabinext.data.entity.SearchCondition

class OneOneEntryFormScreenPresenter : ViewModel() {
    val screenLiveData = MutableLiveData<Screen>()
    fun showScreen(screen: Screen?) {
        // Uses setValue, which LiveData only allows on the main thread. A null screen is stored as
        // it is.
        screenLiveData.value = screen
    }

    /**
     * Codes are not unique: Finish and Escape are both 0, and Home and HomeThroughSubscription are
     * both 4003. Code alone cannot tell these apart, so callers must match on the subtype.
     */
    sealed class Screen(val screenCode: Int) {
        object None : Screen(-1)
        object Finish : Screen(0)
        object Escape : Screen(0)

        object JobList : Screen(4001)
        object MessageList : Screen(4002)
        object OfferList : Screen(4008)
        object HistoryList : Screen(4005)

        object DeadlineTorvanoList : Screen(4006)
        object DeadlineDraftList : Screen(4007)
        object OnlyNewList : Screen(4009)
        object OnlyDeadlineList : Screen(4010)

        object Home : Screen(4003)
        object HomeThroughSubscription : Screen(4003)
        object DraftList : Screen(4012)
        object TorvanoList : Screen(4004)
        class LastSearchResultList(val searchCondition: SearchCondition?) : Screen(
            4011
        )
        object HomeIntention : Screen(4014)
        object ViewedList : Screen(4013)

        class JobDetail(val job: CommonNListJobEntry) : Screen(4015)
        class EntryForm(val job: CommonNListJobEntry) : Screen(4016)
        /**
         * Int.MAX_VALUE keeps this code apart from the 4001–4016 screen codes and the -1 and 0
         * control codes.
         */
        class Browser(val url: String?) : Screen(Int.MAX_VALUE)
    }
}
