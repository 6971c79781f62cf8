/*
 * Runs as the callback of the viewed-jobs query and begins the second phase. It rebuilds
 * viewedJobs from the result. It then sets a topic-sorted recommend task and the web history chain
 * on the use case before starting either. publishSecondStatus waits until each of them has nulled
 * its field.
 */
package jp.co.solnevan.rikunabinext.domain.usecase.job.detail

import android.content.Context
import jp.co.solnevan.rikunabinext.data.entity.SearchCondition
import jp.co.solnevan.rikunabinext.data.entity.db.appdata.ViewJobDto
import jp.co.solnevan.rikunabinext.util.chain.api.CallApiTask
import jp.co.solnevan.rikunabinext.util.chain.api.ChainCallApiManager
import jp.co.solnevan.rikunabinext.util.chain.api.GetIdSpecifiedJobs
import jp.co.solnevan.rikunabinext.util.chain.api.GetRecommendJobList
import jp.co.solnevan.rikunabinext.util.chain.api.GetWebHistory
import calvizo.core.ds.DaoAsyncQueryHandler
import unnamed.SecondRecommendCallback

class SecondLoadListener(private val thiz: EntryCompleteCassetteListUseCase,
                                 private val context: Context
) : DaoAsyncQueryHandler.OnQueryCompleteListener {

    override fun onQueryComplete(token: Int, result: Any?) {
        val history = result as List<ViewJobDto>?

        if (thiz.cleared) {
            return
        }

        // Cleared first so a null or empty result leaves no viewed jobs from an earlier load.
        thiz.viewedJobs.clear()
        if (!history.isNullOrEmpty()) {
            // Sorted before duplicates are removed, so which copy of a job survives depends on the
            // order ViewJobDto.sort gives.
            val sorted = ViewJobDto.sort(history)
            val duplicateDeleted = ViewJobDto.duplicateDelete(sorted)
            thiz.viewedJobs.addAll(duplicateDeleted)
        }

        val condition = SearchCondition()
        condition.sort = SearchCondition.FindJobSort.TOPIC
        thiz.recommendTask = GetRecommendJobList(context, condition)

        val chainTasks = ArrayList<CallApiTask<*>>()
        // HistoryChainCallback builds the id list for GetIdSpecifiedJobs when it starts, from
        // viewedJobs and webHistories.
        chainTasks.add(GetWebHistory(context, 50, false))
        chainTasks.add(GetIdSpecifiedJobs(context))
        thiz.historyChain = ChainCallApiManager(HistoryChainCallback(thiz), chainTasks)

        thiz.recommendTask?.execute(null, SecondRecommendCallback(0, thiz), SecondRecommendCallback(1, thiz))
        thiz.historyChain?.start()
    }
}
