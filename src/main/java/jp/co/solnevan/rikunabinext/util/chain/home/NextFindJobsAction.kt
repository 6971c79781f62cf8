/*
 * Runs as the chain's next step after the examination list is handled: if the chain already holds
 * at least 20 jobs it opens the selection screen with 20 of them, otherwise it requests
 * hope-condition recommended jobs, merges the filtered results into jobList and tries the
 * selection again with a lower threshold of 10. Opening the selection screen is followed by
 * cancel2(), while too few jobs or a missing context end with complete(). The request task is
 * stored in chain.recommendTask so the chain's onStop can cancel it.
 */
package jp.co.solnevan.rikunabinext.util.chain.home

import android.text.TextUtils

import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry
import jp.co.solnevan.rikunabinext.data.entity.api.Error
import jp.co.solnevan.rikunabinext.data.entity.api.api_0660.HopeConditionRecommendJobListRequest
import jp.co.solnevan.rikunabinext.data.entity.api.api_0660.HopeConditionRecommendJobListResponse
import jp.co.solnevan.rikunabinext.data.repository.api.WebApiRepository
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTask
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTaskCallback
import jp.co.solnevan.rikunabinext.util.extension.applicationContext

internal class NextFindJobsAction(
        private val chain: ReproSubscriptionSelectionTaskChain): () -> Unit {
    override fun invoke() {
        // With 20 or more jobs, sliceJobs passes the first 20 and no recommendation request is
        // made; launchSelectionActivity returns false only when no fragment is attached.
        val size = this.chain.jobList.size
        // 求人が20件以上ある場合は選択画面へ遷移
        if (20 <= size &&
                ReproSubscriptionSelectionTaskChain.launchSelectionActivity(this.chain,
                        ReproSubscriptionSelectionTaskChain.sliceJobs(this.chain, this.chain.jobList))) {
            this.chain.cancel2()
            return
        }

        // 推薦求人取得失敗時の処理
        val noHopeFindJobCallback: () -> Unit = a@ {
            // After a failed or null recommendation response, 10 to 19 jobs still open the screen
            // with the first 10 (13 jobs give 10), and fewer than 10 complete the chain.
            if (10 <= this.chain.jobList.size &&
                    ReproSubscriptionSelectionTaskChain.launchSelectionActivity(this.chain,
                            ReproSubscriptionSelectionTaskChain.sliceJobs(this.chain, this.chain.jobList))) {
                this.chain.cancel2()
                return@a
            }
            this.chain.complete()
        }

        // 推薦求人取得成功時の処理
        val findJobCallback: () -> Unit = a@ {
            // Same threshold as the failure path, applied after any new recommendations were
            // appended, so the examination jobs and recommendations together count toward the 10.
            if (10 <= this.chain.jobList.size &&
                    ReproSubscriptionSelectionTaskChain.launchSelectionActivity(this.chain,
                            ReproSubscriptionSelectionTaskChain.sliceJobs(this.chain, this.chain.jobList))) {
                this.chain.cancel2()
                return@a
            }
            this.chain.complete()
        }

        // Without an attached fragment or its context the request cannot be built, so the chain
        // completes.
        val applicationContext = chain.homeFragment?.applicationContext
        applicationContext?: run {
            chain.complete()
            return
        }
        // 推薦求人を取得する
        this.chain.recommendTask = WebApiRepository.getHopeConditionRecommendJobList(HopeConditionRecommendJobListRequest(applicationContext), object : WebApiTaskCallback<HopeConditionRecommendJobListResponse> {
            override fun onSuccess(response: HopeConditionRecommendJobListResponse) {
                // Overrides the flag already set from the examination list, so the latest response
                // decides the entry form type.
                ReproSubscriptionSelectionTaskChain.setOneOneEntryEnabled(this@NextFindJobsAction.chain,
                    response.isEnabledOneOneEntryForm)
                // Same filters as the examination step, plus the jobId check so recommendations
                // already in jobList are not added twice.
                val filtered = response.jobList
                        ?.asSequence()
                        ?.filter { (it.companyName == null) || (CommonNListJobEntry.ATTENTION_0540_COMPANY_NAME != it.companyName) }
                        ?.filter { !CommonNListJobEntry.getEnterpriseDegreeText(it).isNullOrBlank() }
                        ?.filter { !CommonNListJobEntry.isInvisibleNewJobList(it) }
                        ?.filter { job ->
                            this@NextFindJobsAction.chain.jobList.none {
                                TextUtils.equals(job.jobId, it.jobId)
                            }
                        }
                        ?.toList()
                // A null job list is handled like a request error.
                filtered?: run {
                    Error()
                    noHopeFindJobCallback()
                    return
                }
                if (filtered.isEmpty()) {
                    findJobCallback()
                } else {
                    // 取得した求人リストを使用する
                    chain.jobList.addAll(filtered)
                    findJobCallback()
                }
            }

            override fun onError(code: WebApiTask.ErrorCode, error: Error?) {
                noHopeFindJobCallback()
            }

            // A cancelled request neither completes nor cancels the chain here.
            override fun onCancelled() {
                // no operation
            }
        })
    }
}
