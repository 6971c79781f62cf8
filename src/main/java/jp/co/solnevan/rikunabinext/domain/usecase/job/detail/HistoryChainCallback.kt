/*
 * Drives the second-phase history chain. GetWebHistory adds its web history entries to the use
 * case. GetIdSpecifiedJobs is then given a merged, deduplicated, newest-first id list built from
 * viewed jobs and web histories. The jobs it returns, minus entered ones, become historyJobs.
 * Every finish or error of the job lookup, and any GetWebHistory error, nulls historyChain and
 * calls publishSecondStatus, which also waits for the recommend task.
 */
package jp.co.solnevan.rikunabinext.domain.usecase.job.detail

import java.util.Date
import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry
import jp.co.solnevan.rikunabinext.data.entity.TotalSearchResult
import jp.co.solnevan.rikunabinext.data.entity.api.api_1020.WebHistoryResponse
import jp.co.solnevan.rikunabinext.util.chain.api.CallApiTask
import jp.co.solnevan.rikunabinext.util.chain.api.ChainCallApiManager
import jp.co.solnevan.rikunabinext.util.chain.api.GetIdSpecifiedJobs
import jp.co.solnevan.rikunabinext.util.chain.api.GetWebHistory

class HistoryChainCallback(private val thiz: EntryCompleteCassetteListUseCase
    ) : ChainCallApiManager.Callback {

    override fun onTaskStart(task: CallApiTask<*>) {
        when (task) {
            is GetWebHistory -> {}
            is GetIdSpecifiedJobs -> {
                val pairs = ArrayList<Pair<String, Date?>>()

                // Viewed jobs go in before web histories, so for an id in both, the local view
                // time is the one kept.
                for (job in thiz.viewedJobs) {
                    pairs.add(Pair(job.jobId, job.lastViewTime))
                }
                for (webHistory in thiz.webHistories) {
                    pairs.add(Pair(webHistory.jobId, webHistory.referenceDate()))
                }

                // Keep the first entry per job id, then order by date, newest first
                val addedId = HashSet<String>()
                val addedResult = ArrayList<Pair<String, Date?>>()
                for (pair in pairs) {
                    if (addedId.add(pair.first)) {
                        addedResult.add(pair)
                    }
                }

                // Example: pairs dated day 1, undated and day 3 are requested in the order day 3,
                // day 1, undated.
                val sorted = addedResult.sortedWith(DescendingDateComparator())
                val ids = sorted.map { it.first }
                task.updateJobIds(ArrayList(ids))
            }
        }
    }

    override fun onTaskFinish(task: CallApiTask<*>) {
        when (task) {
            is GetWebHistory -> {
                val response: WebHistoryResponse? = task.result

                response?.webHistoryList?.let {
                    // Appends without clearing, so entries add to whatever webHistories already
                    // holds.
                    thiz.webHistories.addAll(it)
                }

                // With no ids from either source there is nothing to look up, so historyChain and
                // historyJobs are nulled.
                if (thiz.viewedJobs.isEmpty() && thiz.webHistories.isEmpty()) {
                    thiz.historyChain = null
                    thiz.historyJobs = null
                }
            }
            is GetIdSpecifiedJobs -> {
                val jobList: TotalSearchResult? = task.result
                val jobs = ArrayList<CommonNListJobEntry>()
                jobList?.jobs?.let {
                    for (job in it) {
                        jobs.add(job)
                    }
                }
                thiz.historyJobs = jobs.asSequence().filter(HistoryEnteredFilter).toList()
                // Nulled before publishing so publishSecondStatus no longer waits on the chain.
                thiz.historyChain = null
                EntryCompleteCassetteListUseCase.publishSecondStatus(thiz)
            }
        }
    }

    override fun onTaskError(task: CallApiTask<*>) {
        when (task) {
            is GetWebHistory -> {
                // The chain is stopped before the job lookup and historyJobs cleared, so only
                // intentions or NeedGone can be published.
                thiz.historyChain?.stop()
                thiz.historyChain = null
                thiz.historyJobs = null
                EntryCompleteCassetteListUseCase.publishSecondStatus(thiz)
            }
            is GetIdSpecifiedJobs -> {
                // A failed lookup leaves historyJobs null, so only intentions or NeedGone can be
                // published.
                thiz.historyChain = null
                thiz.historyJobs = null
                EntryCompleteCassetteListUseCase.publishSecondStatus(thiz)
            }
        }
    }
}
