/*
 * Offers a balloon promotion on a job detail when the deadline check, the work-history template
 * flag and a first view all hold. execute publishes a parameter without message text, then hands
 * both callbacks to the inherited run.
 */
package jp.co.solnevan.rikunabinext.util.chain.offer.detail

import jp.co.solnevan.rikunabinext.data.entity.api.api_0410.JobDetailResponse
import jp.co.solnevan.rikunabinext.data.entity.db.appdata.ViewJobDto
import jp.co.solnevan.rikunabinext.presentation.presenter.BalloonPromotion
import jp.co.solnevan.rikunabinext.util.SPUtil
import jp.co.solnevan.rikunabinext.util.chain.task.ChainTask

class CareerTemplateApplyPromotion(
        private val jobDetail: JobDetailResponse,
        private val job: ViewJobDto
        ) : ChainTask(), BalloonPromotion, OfferDetailPromotion {
    override fun getJob(): ViewJobDto = job
    override fun getJobDetail(): JobDetailResponse = jobDetail

    override var parameter: BalloonPromotion.Parameter? = null

    override fun canStart(): Boolean
            = SPUtil.PushPermission.canApplyBeforeDeadline(jobDetail, job)
              && jobDetail.isWorkHisTemplateApply
              && job.viewCount == 1

    override fun prepare() {
        // Leaves parameter null until execute sets it again.
        parameter = null
    }

    override fun execute(doNext: () -> Unit, doFinish: () -> Unit) {
        parameter = BalloonPromotion.Parameter(
                textResId = null
        )
        run(doNext, doFinish)
    }
}
