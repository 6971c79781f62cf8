/*
 * A job-detail promotion step whose start condition is only the autoApply flag given at
 * construction; it holds no state to clear, so prepare does nothing and execute hands both
 * callbacks straight to run.
 */
package jp.co.solnevan.rikunabinext.util.chain.job.detail

import jp.co.solnevan.rikunabinext.data.entity.api.api_0410.JobDetailResponse
import jp.co.solnevan.rikunabinext.data.entity.db.appdata.ViewJobDto
import jp.co.solnevan.rikunabinext.util.chain.task.ChainTask

class JobAutoApplyWelcomePromotion(
        private val jobDetail: JobDetailResponse,
        private val viewJob: ViewJobDto,
        private val autoApply: Boolean
) : ChainTask(), JobDetailPromotion {
    override fun getJobDetail(): JobDetailResponse = jobDetail
    override fun getJob(): ViewJobDto = viewJob
    override fun canStart() = autoApply

    override fun execute(doNext: () -> Unit, doFinish: () -> Unit) {
        run(doNext, doFinish)
    }

    override fun prepare() {
        // nothing to do.
    }
}
