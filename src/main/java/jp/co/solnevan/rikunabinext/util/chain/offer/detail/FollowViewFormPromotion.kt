/*
 * Balloon promotion on a job detail that starts while the deadline check passes and wentAppForm is
 * false. execute sets the parameter to the application form balloon message string and then calls
 * run, while prepare clears it.
 */
package jp.co.solnevan.rikunabinext.util.chain.offer.detail

import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.data.entity.api.api_0410.JobDetailResponse
import jp.co.solnevan.rikunabinext.data.entity.db.appdata.ViewJobDto
import jp.co.solnevan.rikunabinext.presentation.presenter.BalloonPromotion
import jp.co.solnevan.rikunabinext.util.SPUtil
import jp.co.solnevan.rikunabinext.util.chain.task.ChainTask

class FollowViewFormPromotion(
        private val jobDetail: JobDetailResponse,
        private val job: ViewJobDto
        ) : ChainTask(), BalloonPromotion, OfferDetailPromotion {
    override fun getJob(): ViewJobDto = job
    override fun getJobDetail(): JobDetailResponse = jobDetail

    override var parameter: BalloonPromotion.Parameter? = null

    override fun canStart(): Boolean
            = SPUtil.PushPermission.canApplyBeforeDeadline(jobDetail, job)
              && !job.wentAppForm

    override fun prepare() {
        // Stays null until execute sets the message parameter.
        parameter = null
    }

    override fun execute(doNext: () -> Unit, doFinish: () -> Unit) {
        parameter = BalloonPromotion.Parameter(
                textResId = R.string.detail_application_form_balloon_message
        )
        run(doNext, doFinish)
    }
}
