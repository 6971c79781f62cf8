/*
 * Runs as the callback of the search history query and begins the first phase. It takes the first
 * history entry as the search condition and sets all three task fields on the use case before
 * starting any of them. It handles the torvano result inline: each job is translated, the list is
 * sorted by end date, entered jobs are dropped, and the rest is stored in torvanoJobs. Both
 * torvano branches end by nulling the task field and calling publishFirstStatus.
 */
package jp.co.solnevan.rikunabinext.domain.usecase.job.detail

import android.content.Context
import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry
import jp.co.solnevan.rikunabinext.data.entity.SearchCondition
import jp.co.solnevan.rikunabinext.data.entity.db.appdata.SearchHistoryDto
import jp.co.solnevan.rikunabinext.domain.translator.TorvanoMyselfItemTranslator
import jp.co.solnevan.rikunabinext.util.chain.api.CallApiTask
import jp.co.solnevan.rikunabinext.util.chain.api.ChainCallApiManager
import jp.co.solnevan.rikunabinext.util.chain.api.GetDraft
import jp.co.solnevan.rikunabinext.util.chain.api.GetIdSpecifiedJobs
import jp.co.solnevan.rikunabinext.util.chain.api.GetTorvanoList
import jp.co.solnevan.rikunabinext.util.chain.api.GetRecommendJobList
import calvizo.core.ds.DaoAsyncQueryHandler
import unnamed.FirstRecommendCallback

/**
 * Takes the search history query result. Starts the draft chain, the torvano task and the
 * recommend task together.
 */
class FirstLoadListener(private val thiz: EntryCompleteCassetteListUseCase,
                                    private val context: Context
) : DaoAsyncQueryHandler.OnQueryCompleteListener {

    override fun onQueryComplete(token: Int, result: Any?) {
        // Unchecked cast; a null result is allowed and keeps the default search condition.
        val history = result as List<SearchHistoryDto>?

        if (thiz.cleared) {
            return
        }

        if (history != null && history.isNotEmpty()) {
            // Only history[0] becomes the condition; later entries are ignored.
            thiz.searchCondition = SearchCondition(history[0], context)
        }

        // Order matters: GetDraft stores the draft whose ids GetIdSpecifiedJobs then requests.
        val chainTasks = ArrayList<CallApiTask<*>>()
        chainTasks.add(GetDraft(context))
        chainTasks.add(GetIdSpecifiedJobs(context))
        // All three fields are set before anything starts, so a task that finishes at once still
        // sees the others as active in publishFirstStatus.
        thiz.draftChain = ChainCallApiManager(DraftChainCallback(thiz), chainTasks)

        thiz.torvanoTask = GetTorvanoList(context, startIndex = 1, pageSize = 100, isExpanded = false)
        thiz.recommendTask = GetRecommendJobList(context, thiz.searchCondition)

        thiz.draftChain?.start()
        thiz.torvanoTask?.execute(null, {
            val torvano = ArrayList<CommonNListJobEntry>()
            // A null result or entry list leaves torvano empty, which publishFirstStatus treats as
            // nothing to show.
            thiz.torvanoTask?.result?.validJobEntries()?.let {
                for (job in it) {
                    torvano.add(TorvanoMyselfItemTranslator.translate(job))
                }
            }
            // Missing end dates first, then by end date; equal dates by job id descending
            torvano.sortWith(Comparator { o1, o2 ->
                val d1 = o1.title?.publishEndDate
                val d2 = o2.title?.publishEndDate
                if (d1 == null && d2 != null) {
                    return@Comparator -1
                } else if (d1 != null && d2 == null) {
                    return@Comparator 1
                } else if (d1 == null || d2 == null) {
                    // Both dates missing counts as equal; the sort is stable, so such jobs keep
                    // their translated order.
                    return@Comparator 0
                } else {
                    val d = d1.compareTo(d2)
                    // Job ids compare as strings, so with equal dates "9" sorts before "10"
                    // because "9" is the larger string.
                    return@Comparator if (d == 0) o2.jobId.orEmpty().compareTo(o1.jobId.orEmpty()) else d
                }
            })
            // Jobs with isEntered set are dropped after sorting, so the order among the rest is
            // unchanged.
            val entered = torvano.asSequence()
                .filter { !it.isEntered }
                .toList()

            thiz.torvanoJobs = entered
            thiz.torvanoTask = null

            EntryCompleteCassetteListUseCase.publishFirstStatus(thiz)
        }, {
            // On error the torvano list is treated as absent so publishing can go on.
            thiz.torvanoTask = null
            thiz.torvanoJobs = null
            EntryCompleteCassetteListUseCase.publishFirstStatus(thiz)
        })
        thiz.recommendTask?.execute(null, FirstRecommendCallback(0, thiz), FirstRecommendCallback(1, thiz))
    }
}
