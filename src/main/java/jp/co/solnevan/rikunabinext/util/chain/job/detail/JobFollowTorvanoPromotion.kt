/*
 * A balloon promotion for exactly the second view of a job. canStart needs the nullable context to
 * test member login and returns false once prepare has cleared it. execute sets a balloon
 * parameter with pivotX 0.85 and no text, then hands off to run. prepare clears both the context
 * and parameter.
 */
package jp.co.solnevan.rikunabinext.util.chain.job.detail

import android.content.Context
import jp.co.solnevan.rikunabinext.data.entity.api.api_0410.JobDetailResponse
import jp.co.solnevan.rikunabinext.data.entity.db.appdata.ViewJobDto
import jp.co.solnevan.rikunabinext.presentation.presenter.BalloonPromotion
import jp.co.solnevan.rikunabinext.util.MastersUtil
import jp.co.solnevan.rikunabinext.util.SPUtil
import jp.co.solnevan.rikunabinext.util.chain.task.ChainTask

/**
 * 2度目の閲覧
 */
class JobFollowTorvanoPromotion(
        var context: Context?,
        private val jobDetail: JobDetailResponse,
        private val viewJob: ViewJobDto
) : ChainTask(), JobDetailPromotion, BalloonPromotion {
    override fun getJobDetail(): JobDetailResponse = jobDetail
    override fun getJob(): ViewJobDto = viewJob

    override var parameter: BalloonPromotion.Parameter? = null

    override fun canStart(): Boolean {
        val context = context ?: return false

        // Members must also not have added the job to examination. On both paths viewCount must
        // equal 2, so a count of 1 or 3 fails.
        if (MastersUtil.isMemberLoggedIn(context)) {
            if (SPUtil.PushPermission.canApply(jobDetail, viewJob) && !jobDetail.examinationAlreadyAdd) {
                if (viewJob.viewCount == 2) {
                    return true
                }
            }
        } else {
            if (SPUtil.PushPermission.canApply(jobDetail, viewJob)) {
                if (viewJob.viewCount == 2) {
                    return true
                }
            }
        }

        return false
    }

    override fun prepare() {
        context = null
        parameter = null
    }

    override fun execute(doNext: () -> Unit, doFinish: () -> Unit) {
        // textResId is explicitly null here, while the other balloon steps in these files each
        // pass a string resource.
        parameter = BalloonPromotion.Parameter(
                pivotX = 0.85f,
                textResId = null
        )
        run(doNext, doFinish)
    }
}
