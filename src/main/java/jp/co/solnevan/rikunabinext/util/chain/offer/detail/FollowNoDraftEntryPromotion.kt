/*
 * Balloon promotion for a job detail whose only start condition is the shared deadline check.
 * prepare clears the parameter, and execute sets it to the no-draft balloon message string, then
 * calls run.
 */
package jp.co.solnevan.rikunabinext.util.chain.offer.detail

import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.data.entity.api.api_0410.JobDetailResponse
import jp.co.solnevan.rikunabinext.data.entity.db.appdata.ViewJobDto
import jp.co.solnevan.rikunabinext.presentation.presenter.BalloonPromotion
import jp.co.solnevan.rikunabinext.util.SPUtil
import jp.co.solnevan.rikunabinext.util.chain.task.ChainTask

class FollowNoDraftEntryPromotion(
        private val jobDetail: JobDetailResponse,
        private val job: ViewJobDto
        ) : ChainTask(), BalloonPromotion, OfferDetailPromotion {
    override fun getJob(): ViewJobDto = job
    override fun getJobDetail(): JobDetailResponse = jobDetail

    override var parameter: BalloonPromotion.Parameter? = null

    override fun canStart(): Boolean
            = SPUtil.PushPermission.canApplyBeforeDeadline(jobDetail, job)

    override fun prepare() {
        // Until execute runs, parameter stays null and no message resource is set.
        parameter = null
    }

    override fun execute(doNext: () -> Unit, doFinish: () -> Unit) {
        parameter = BalloonPromotion.Parameter(
                textResId = R.string.detail_no_draft_balloon_message
        )
        run(doNext, doFinish)
    }
}
