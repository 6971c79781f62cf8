/*
 * Balloon promotion for a job detail that needs a Context to check member login, so it holds that
 * Context only until prepare. canStart combines login with several application-state checks and a
 * view count of exactly two. execute sets a parameter with pivotX 0.85 and no text, then calls
 * run.
 */
package jp.co.solnevan.rikunabinext.util.chain.offer.detail

import android.content.Context
import android.text.TextUtils

import jp.co.solnevan.rikunabinext.data.entity.api.api_0410.JobDetailResponse
import jp.co.solnevan.rikunabinext.data.entity.db.appdata.ViewJobDto
import jp.co.solnevan.rikunabinext.presentation.presenter.BalloonPromotion
import jp.co.solnevan.rikunabinext.util.MastersUtil
import jp.co.solnevan.rikunabinext.util.chain.task.ChainTask

class FollowTorvanoPromotion(
        private var context: Context?,
        private val jobDetail: JobDetailResponse,
        private val job: ViewJobDto
) : ChainTask(), BalloonPromotion, OfferDetailPromotion {
    override fun getJob(): ViewJobDto = job
    override fun getJobDetail(): JobDetailResponse = jobDetail

    override var parameter: BalloonPromotion.Parameter? = null

    override fun canStart(): Boolean
            = context?.let { ctx ->
        MastersUtil.isMemberLoggedIn(ctx)
                && !job.alreadyApplied
                && !jobDetail.isApplicationDone
                && !TextUtils.isEmpty(jobDetail.applicationFormUrl)
                && !jobDetail.examinationAlreadyAdd
                && job.viewCount == 2
    } ?: false

    override fun prepare() {
        context = null
        parameter = null
    }

    override fun execute(doNext: () -> Unit, doFinish: () -> Unit) {
        parameter = BalloonPromotion.Parameter(
                pivotX = .85f,
                textResId = null
        )
        run(doNext, doFinish)
    }
}
