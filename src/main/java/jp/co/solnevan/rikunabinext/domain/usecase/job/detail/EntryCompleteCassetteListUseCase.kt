/*
 * Holds the shared state of the post-entry lists: pending task handles, the job list each source
 * produced, and the status LiveData. Listeners and chain callbacks write a job list, null their
 * own task field when done, and then call publishFirstStatus or publishSecondStatus. Each
 * publisher acts only once every task field of its phase is null. So each field must be set before
 * any task of its phase starts, or an early finisher could publish too soon.
 */
package jp.co.solnevan.rikunabinext.domain.usecase.job.detail

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import jp.co.solnevan.rikunabinext.RikunabiNextApplication
import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry
import jp.co.solnevan.rikunabinext.data.entity.SearchCondition
import jp.co.solnevan.rikunabinext.data.entity.api.api_0810.Draft
import jp.co.solnevan.rikunabinext.data.entity.api.api_1020.WebHistoryResponse
import jp.co.solnevan.rikunabinext.data.entity.db.appdata.ViewJobDto
import jp.co.solnevan.rikunabinext.data.store.db.appdata.dao.ViewJobDao
import jp.co.solnevan.rikunabinext.util.chain.api.ChainCallApiManager
import jp.co.solnevan.rikunabinext.util.chain.api.GetTorvanoList
import jp.co.solnevan.rikunabinext.util.chain.api.GetRecommendJobList

/**
 * ViewModel for the lists shown after an entry. The first phase shows drafts, torvano or search
 * results. If all of these are empty, a second phase shows intention or history lists, or
 * NeedGone.
 */
class EntryCompleteCassetteListUseCase(application: Application)
    : AndroidViewModel(application) {

    /**
     * One case per list that can be shown; VisibleSearchResultList also carries the
     * searchCondition held at publish time.
     */
    sealed class Status {
        class VisibleDraftList(val jobList: List<CommonNListJobEntry>) : Status()
        class VisibleTorvanoList(val jobList: List<CommonNListJobEntry>) : Status()
        class VisibleSearchResultList(val jobList: List<CommonNListJobEntry>, val lastSearchCondition: SearchCondition) : Status()
        class VisibleIntentionList(val jobList: List<CommonNListJobEntry>) : Status()
        class VisibleHistoryList(val jobList: List<CommonNListJobEntry>) : Status()
        class NeedGone : Status()
    }

    /**
     * Set once in onCleared; the listeners and both publishers check it, so late callbacks neither
     * start work nor publish.
     */
    var cleared = false
    var torvanoTask: GetTorvanoList? = null
    var recommendTask: GetRecommendJobList? = null
    var draftChain: ChainCallApiManager? = null
    var historyChain: ChainCallApiManager? = null
    /**
     * Written when GetDraft finishes and read when the job lookup starts, to collect requirement
     * ids.
     */
    var draft: Draft? = null

    /**
     * Assigned through value, not postValue, so every publisher must run on the main thread.
     */
    val status = MutableLiveData<Status>()

    /**
     * A null list means the source failed or was skipped; publishers treat it the same as an empty
     * one.
     */
    var draftJobs: List<CommonNListJobEntry>? = null
    var torvanoJobs: List<CommonNListJobEntry>? = null
    var searchResultJobs: List<CommonNListJobEntry>? = null
    var intentionJobs: List<CommonNListJobEntry>? = null
    var historyJobs: List<CommonNListJobEntry>? = null

    /**
     * Filled by SecondLoadListener and by GetWebHistory, then merged into the id list for the
     * history job lookup.
     */
    val viewedJobs = mutableListOf<ViewJobDto>()
    val webHistories = mutableListOf<WebHistoryResponse.WebHistory>()

    /**
     * Replaced from the first search history entry if there is one; passed to the first recommend
     * task and to VisibleSearchResultList.
     */
    var searchCondition = SearchCondition()

    /**
     * Covers first-phase work only; historyChain is checked by publishSecondStatus instead.
     */
    fun hasActiveTasks() = draftChain != null || torvanoTask != null || recommendTask != null

    /**
     * Stops the chains, cancels the tasks and nulls each field; cleared then keeps any callback
     * still arriving from publishing.
     */
    override fun onCleared() {
        cleared = true

        draftChain?.stop()
        draftChain = null

        historyChain?.stop()
        historyChain = null

        torvanoTask?.cancel()
        torvanoTask = null

        recommendTask?.cancel()
        recommendTask = null
    }

    companion object {
        /**
         * Example: torvano finishes first and calls in, but draftChain is still set, so it
         * returns. Once the draft lookup has nulled draftChain and the recommend task is done, the
         * last caller publishes.
         */
        fun publishFirstStatus(thiz: EntryCompleteCassetteListUseCase) {
            // Every draft, torvano and recommend finish or error calls this method. Only the last
            // one to finish gets past this check and publishes.
            if (thiz.cleared || thiz.hasActiveTasks()) {
                return
            }

            val drafts = thiz.draftJobs
            val torvano = thiz.torvanoJobs
            val searchResults = thiz.searchResultJobs

            // Priority runs drafts, then torvano, then search results. A null or empty list falls
            // through to the next.
            when {
                drafts != null && drafts.isNotEmpty() ->
                    thiz.status.value = Status.VisibleDraftList(drafts)
                torvano != null && torvano.isNotEmpty() ->
                    thiz.status.value = Status.VisibleTorvanoList(torvano)
                searchResults != null && searchResults.isNotEmpty() ->
                    thiz.status.value = Status.VisibleSearchResultList(searchResults, thiz.searchCondition)
                else -> {
                    // Nothing to show yet: fall back to viewed jobs and recommendations
                    val context = thiz.getApplication<RikunabiNextApplication>().applicationContext ?: return
                    val viewJobDao = ViewJobDao(context)
                    // Starts the second phase; SecondLoadListener receives the viewed jobs.
                    viewJobDao.queryViewedJobs(SecondLoadListener(thiz, context))
                }
            }
        }

        /**
         * Waits until both recommendTask and historyChain are null, so the last of them to finish
         * publishes. With intentions and histories both null or empty, it publishes NeedGone.
         */
        fun publishSecondStatus(thiz: EntryCompleteCassetteListUseCase) {
            if (thiz.cleared || thiz.recommendTask != null || thiz.historyChain != null) {
                return
            }

            val intentions = thiz.intentionJobs
            val histories = thiz.historyJobs
            if (intentions != null && intentions.isNotEmpty()) {
                thiz.status.value = Status.VisibleIntentionList(intentions)
            } else if (histories != null && histories.isNotEmpty()) {
                thiz.status.value = Status.VisibleHistoryList(histories)
            } else {
                thiz.status.value = Status.NeedGone()
            }
        }
    }
}
