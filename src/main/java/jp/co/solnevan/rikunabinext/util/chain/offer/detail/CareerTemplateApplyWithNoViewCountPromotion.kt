/*
 * Same balloon promotion as CareerTemplateApplyPromotion, but without any view-count condition. It
 * starts whenever the deadline check passes and the detail marks work-history template apply.
 * execute sets a parameter with no message text before calling run.
 */
package jp.co.solnevan.rikunabinext.util.chain.offer.detail

import jp.co.solnevan.rikunabinext.data.entity.api.api_0410.JobDetailResponse
import jp.co.solnevan.rikunabinext.data.entity.db.appdata.ViewJobDto
import jp.co.solnevan.rikunabinext.presentation.presenter.BalloonPromotion
import jp.co.solnevan.rikunabinext.util.SPUtil
import jp.co.solnevan.rikunabinext.util.chain.task.ChainTask

class CareerTemplateApplyWithNoViewCountPromotion(
        private val jobDetail: JobDetailResponse,
        private val job: ViewJobDto
        ) : ChainTask(), BalloonPromotion, OfferDetailPromotion {
    override fun getJob(): ViewJobDto = job
    override fun getJobDetail(): JobDetailResponse = jobDetail
    override var parameter: BalloonPromotion.Parameter? = null

    override fun canStart(): Boolean {
        return SPUtil.PushPermission.canApplyBeforeDeadline(jobDetail, job) && jobDetail.isWorkHisTemplateApply
    }

    override fun prepare() {
        // Resets to null, and parameter stays null until execute runs.
        parameter = null
    }

    override fun execute(doNext: () -> Unit, doFinish: () -> Unit) {
        parameter = BalloonPromotion.Parameter(
                textResId = null
        )
        run(doNext, doFinish)
    }

}
