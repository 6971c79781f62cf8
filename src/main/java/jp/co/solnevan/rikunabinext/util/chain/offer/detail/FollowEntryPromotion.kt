/*
 * Dialog promotion for a job detail that starts for jobs viewed three or more times, whose
 * examination is not yet added and that pass the deadline check. It carries no parameter, so
 * prepare does nothing and execute only calls run.
 */
package jp.co.solnevan.rikunabinext.util.chain.offer.detail

import jp.co.solnevan.rikunabinext.data.entity.api.api_0410.JobDetailResponse
import jp.co.solnevan.rikunabinext.data.entity.db.appdata.ViewJobDto
import jp.co.solnevan.rikunabinext.presentation.presenter.DialogPromotion
import jp.co.solnevan.rikunabinext.util.SPUtil
import jp.co.solnevan.rikunabinext.util.chain.task.ChainTask

class FollowEntryPromotion(
        private val jobDetail: JobDetailResponse,
        private val job: ViewJobDto
) : ChainTask(), DialogPromotion, OfferDetailPromotion {
    override fun getJob(): ViewJobDto = job
    override fun getJobDetail(): JobDetailResponse = jobDetail

    override fun canStart(): Boolean
            = SPUtil.PushPermission.canApplyBeforeDeadline(jobDetail, job)
            && !jobDetail.examinationAlreadyAdd
            && 3 <= job.viewCount

    override fun prepare() {}

    override fun execute(doNext: () -> Unit, doFinish: () -> Unit) {
        run(doNext, doFinish)
    }
}
