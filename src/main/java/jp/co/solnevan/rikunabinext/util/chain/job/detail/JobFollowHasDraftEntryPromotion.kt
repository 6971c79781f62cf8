/*
 * A chain step for a job that has already been added to examination. canStart combines three
 * checks on the constructor data, and execute passes the callbacks on to run with no other work.
 */
package jp.co.solnevan.rikunabinext.util.chain.job.detail

import jp.co.solnevan.rikunabinext.data.entity.api.api_0410.JobDetailResponse
import jp.co.solnevan.rikunabinext.data.entity.db.appdata.ViewJobDto
import jp.co.solnevan.rikunabinext.presentation.presenter.DialogPromotion
import jp.co.solnevan.rikunabinext.util.SPUtil
import jp.co.solnevan.rikunabinext.util.chain.task.ChainTask

class JobFollowHasDraftEntryPromotion(
        private val jobDetail: JobDetailResponse,
        private val viewJob: ViewJobDto
) : ChainTask(), JobDetailPromotion, DialogPromotion {
    override fun getJobDetail(): JobDetailResponse = jobDetail
    override fun getJob(): ViewJobDto = viewJob

    override fun canStart(): Boolean {
        // All three must hold: canApply passes, examinationAlreadyAdd is true and willNotApply is
        // false. No context is needed.
        return SPUtil.PushPermission.canApply(jobDetail, viewJob) &&
                jobDetail.examinationAlreadyAdd && !viewJob.willNotApply
    }

    override fun prepare() {
        // nothing to do.
    }

    override fun execute(doNext: () -> Unit, doFinish: () -> Unit) {
        run(doNext, doFinish)
    }
}
