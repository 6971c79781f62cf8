/*
 * Decides whether a speed-approach balloon promotion may run, and supplies its balloon parameter.
 * canStart requires both SPUtil.PushPermission.canApply on the job detail and job, and
 * isShowSpeedApproach on the judge response. execute sets parameter before calling run, and
 * prepare resets it to null.
 */
package jp.co.solnevan.rikunabinext.util.chain.job.detail

import jp.co.solnevan.rikunabinext.data.entity.api.api_0410.JobDetailResponse
import jp.co.solnevan.rikunabinext.data.entity.api.api_0580.JudgeSpeedApproachResponse
import jp.co.solnevan.rikunabinext.data.entity.db.appdata.ViewJobDto
import jp.co.solnevan.rikunabinext.presentation.presenter.BalloonPromotion
import jp.co.solnevan.rikunabinext.util.SPUtil
import jp.co.solnevan.rikunabinext.util.chain.task.ChainTask

class JobSpeedApproachPromotion(jobDetail: JobDetailResponse?, job: ViewJobDto?, judgeSpeedApproach: JudgeSpeedApproachResponse)
    : ChainTask()
    , JobDetailPromotion
    , BalloonPromotion {

    private val jobDetail: JobDetailResponse? = jobDetail
    override fun getJobDetail(): JobDetailResponse? = jobDetail
    private val job: ViewJobDto? = job
    override fun getJob(): ViewJobDto? = job
    private val judgeSpeedApproach = judgeSpeedApproach
    override var parameter: BalloonPromotion.Parameter? = null

    override fun canStart(): Boolean {
        // Both jobDetail and job must be non-null here or !! throws. Because of &&, the judge
        // response is not consulted when canApply returns false.
        return SPUtil.PushPermission.canApply(jobDetail!!, job!!) && judgeSpeedApproach.isShowSpeedApproach()
    }

    override fun prepare() {
        parameter = null
    }

    override fun execute(doNext: () -> Unit, doFinish: () -> Unit) {
        parameter = BalloonPromotion.Parameter(textResId = null)
        run(doNext, doFinish)
    }
}
