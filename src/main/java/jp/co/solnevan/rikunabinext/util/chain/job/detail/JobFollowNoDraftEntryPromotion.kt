/*
 * A balloon promotion for a job already added to examination. canStart reads only the constructor
 * data. execute fills parameter with the balloon's message resource before handing off to run, and
 * prepare resets parameter to null.
 */
package jp.co.solnevan.rikunabinext.util.chain.job.detail

import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.data.entity.api.api_0410.JobDetailResponse
import jp.co.solnevan.rikunabinext.data.entity.db.appdata.ViewJobDto
import jp.co.solnevan.rikunabinext.presentation.presenter.BalloonPromotion
import jp.co.solnevan.rikunabinext.util.SPUtil
import jp.co.solnevan.rikunabinext.util.chain.task.ChainTask

class JobFollowNoDraftEntryPromotion(
        private val jobDetail: JobDetailResponse,
        private val viewJob: ViewJobDto
) : ChainTask(), JobDetailPromotion, BalloonPromotion {
    override fun getJobDetail(): JobDetailResponse = jobDetail
    override fun getJob(): ViewJobDto = viewJob
    /**
     * Null until execute sets it, and null again after prepare.
     */
    override var parameter: BalloonPromotion.Parameter? = null

    override fun canStart(): Boolean
        = SPUtil.PushPermission.canApply(jobDetail, viewJob)
                && jobDetail.examinationAlreadyAdd

    override fun prepare() {
        parameter = null
    }

    override fun execute(doNext: () -> Unit, doFinish: () -> Unit) {
        // Only the text resource is given, so the other Parameter fields keep their defaults.
        parameter = BalloonPromotion.Parameter(
                textResId = R.string.detail_no_draft_balloon_message
        )
        run(doNext, doFinish)
    }
}
