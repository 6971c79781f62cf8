/*
 * A chain step that decides whether to promote a job on its third or later view, with one branch
 * for logged-in members and one for everyone else. Only canStart reads the nullable context, and
 * prepare sets it to null, after which canStart always returns false.
 */
package jp.co.solnevan.rikunabinext.util.chain.job.detail

import android.content.Context
import jp.co.solnevan.rikunabinext.data.entity.api.api_0410.JobDetailResponse
import jp.co.solnevan.rikunabinext.data.entity.db.appdata.ViewJobDto
import jp.co.solnevan.rikunabinext.presentation.presenter.DialogPromotion
import jp.co.solnevan.rikunabinext.util.MastersUtil
import jp.co.solnevan.rikunabinext.util.SPUtil
import jp.co.solnevan.rikunabinext.util.chain.task.ChainTask

/**
 * 求人詳細三度目以降閲覧時
 */
class JobFollowEntryPromotion(
        var context: Context?,
        private val jobDetail: JobDetailResponse,
        private val viewJob: ViewJobDto
) : ChainTask(), JobDetailPromotion, DialogPromotion {
    override fun getJobDetail(): JobDetailResponse = jobDetail
    override fun getJob(): ViewJobDto = viewJob

    override fun canStart(): Boolean {
        val context = context ?: return false

        // Members also need the job not yet added to examination, and non-members skip that test.
        // Both paths need canApply and a viewCount of 3 or more, so a count of 3 or 7 passes and 2
        // fails.
        if (MastersUtil.isMemberLoggedIn(context)) {
            if (SPUtil.PushPermission.canApply(jobDetail, viewJob) && !jobDetail.examinationAlreadyAdd) {
                if (viewJob.viewCount >= 3) {
                    return true
                }
            }
        } else {
            if (SPUtil.PushPermission.canApply(jobDetail, viewJob)) {
                if (viewJob.viewCount >= 3) {
                    return true
                }
            }
        }

        return false
    }

    override fun prepare() {
        context = null
    }

    override fun execute(doNext: () -> Unit, doFinish: () -> Unit) {
        run(doNext, doFinish)
    }
}
