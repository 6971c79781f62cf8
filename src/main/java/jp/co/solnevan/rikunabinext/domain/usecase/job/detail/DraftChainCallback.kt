/*
 * Handles the two-step draft chain. GetDraft stores the fetched draft on the use case, then
 * GetIdSpecifiedJobs is given that draft's requirement ids, and the jobs it returns, minus entered
 * ones, become draftJobs. Every path that ends the chain nulls draftChain. The job lookup's finish
 * and error paths and the GetDraft error path then call publishFirstStatus, which publishes only
 * once the torvano and recommend work is also done.
 */
package jp.co.solnevan.rikunabinext.domain.usecase.job.detail

import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry
import jp.co.solnevan.rikunabinext.data.entity.TotalSearchResult
import jp.co.solnevan.rikunabinext.data.entity.api.api_0810.Draft
import jp.co.solnevan.rikunabinext.util.chain.api.CallApiTask
import jp.co.solnevan.rikunabinext.util.chain.api.ChainCallApiManager
import jp.co.solnevan.rikunabinext.util.chain.api.GetDraft
import jp.co.solnevan.rikunabinext.util.chain.api.GetIdSpecifiedJobs

class DraftChainCallback(private val thiz: EntryCompleteCassetteListUseCase
) : ChainCallApiManager.Callback {

    override fun onTaskStart(task: CallApiTask<*>) {
        when (task) {
            is GetDraft -> {}
            is GetIdSpecifiedJobs -> {
                // Ids come from the draft stored when GetDraft finished; if no draft is stored,
                // the task gets an empty list.
                val ids = ArrayList<String>()

                val draft = thiz.draft
                if (draft != null) {
                    for (rqmt in draft.rqmtInfos) {
                        ids.add(rqmt.rqmtId)
                    }
                }
                task.updateJobIds(ids)
            }
        }
    }

    override fun onTaskFinish(task: CallApiTask<*>) {
        when (task) {
            is GetDraft -> {
                val draft: Draft? = task.result
                // A missing draft or a count of zero or less stops the chain before the job lookup
                // and leaves draftJobs null, so no draft list can be chosen.
                if (draft == null || draft.count <= 0) {
                    thiz.draftChain?.stop()
                    thiz.draftChain = null
                    thiz.draftJobs = null
                } else {
                    thiz.draft = draft
                }
            }
            is GetIdSpecifiedJobs -> {
                val jobList: TotalSearchResult? = task.result
                val jobs = ArrayList<CommonNListJobEntry>()
                if (jobList != null) {
                    jobList.jobs?.let {
                        for (job in it) {
                            jobs.add(job)
                        }
                    }
                }
                // Jobs already entered are dropped. An empty result lets publishFirstStatus fall
                // through to torvano.
                thiz.draftJobs = jobs.asSequence().filter(DraftEnteredFilter).toList()
                // Nulled before publishing so hasActiveTasks no longer counts the draft chain.
                thiz.draftChain = null
                EntryCompleteCassetteListUseCase.publishFirstStatus(thiz)
            }
        }
    }

    override fun onTaskError(task: CallApiTask<*>) {
        when (task) {
            is GetDraft -> {
                // The chain is stopped and draftJobs cleared so publishing falls through to
                // torvano or search results.
                thiz.draftChain?.stop()
                thiz.draftChain = null
                thiz.draftJobs = null
                EntryCompleteCassetteListUseCase.publishFirstStatus(thiz)
            }
            is GetIdSpecifiedJobs -> {
                // The job lookup is the chain's last task, so the chain is only dropped; a null
                // draftJobs lets publishing fall through.
                thiz.draftChain = null
                thiz.draftJobs = null
                EntryCompleteCassetteListUseCase.publishFirstStatus(thiz)
            }
        }
    }
}
