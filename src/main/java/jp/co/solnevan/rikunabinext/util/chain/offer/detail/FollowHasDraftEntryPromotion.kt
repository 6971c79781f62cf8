/*
 * Dialog promotion for a job detail gated only by the shared deadline check and the job not being
 * marked willNotApply; view count plays no part. With no parameter to set, prepare is empty and
 * execute passes both callbacks straight to run.
 */
package jp.co.solnevan.rikunabinext.util.chain.offer.detail

import jp.co.solnevan.rikunabinext.data.entity.api.api_0410.JobDetailResponse
import jp.co.solnevan.rikunabinext.data.entity.db.appdata.ViewJobDto
import jp.co.solnevan.rikunabinext.presentation.presenter.DialogPromotion
import jp.co.solnevan.rikunabinext.util.SPUtil
import jp.co.solnevan.rikunabinext.util.chain.task.ChainTask

class FollowHasDraftEntryPromotion(
        private val jobDetail: JobDetailResponse,
        private val job: ViewJobDto
) : ChainTask(), DialogPromotion, OfferDetailPromotion {
    override fun getJob(): ViewJobDto = job
    override fun getJobDetail(): JobDetailResponse = jobDetail

    override fun canStart(): Boolean
            = SPUtil.PushPermission.canApplyBeforeDeadline(jobDetail, job)
            && !job.willNotApply

    override fun prepare() {}

    override fun execute(doNext: () -> Unit, doFinish: () -> Unit) {
        run(doNext, doFinish)
    }
}
