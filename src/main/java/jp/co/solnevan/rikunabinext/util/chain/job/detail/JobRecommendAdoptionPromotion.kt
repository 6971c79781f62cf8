/*
 * A balloon promotion keyed on job id. canStart requires the id to be in a cached string set and
 * absent from the shown set. execute adds the id to the shown set before calling run. Both methods
 * need the context, which prepare clears along with parameter.
 */
package jp.co.solnevan.rikunabinext.util.chain.job.detail

import android.content.Context
import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.data.entity.api.api_0410.JobDetailResponse
import jp.co.solnevan.rikunabinext.data.entity.db.appdata.ViewJobDto
import jp.co.solnevan.rikunabinext.presentation.presenter.BalloonPromotion
import jp.co.solnevan.rikunabinext.util.SPUtil
import jp.co.solnevan.rikunabinext.util.chain.task.ChainTask
import java.util.Collections
import java.util.HashSet

class JobRecommendAdoptionPromotion(
        var context: Context?,
        private val jobDetail: JobDetailResponse,
        private val viewJob: ViewJobDto,
        private val skipAdoption: Boolean
) : ChainTask(), JobDetailPromotion, BalloonPromotion {
    override fun getJobDetail(): JobDetailResponse = jobDetail
    override fun getJob(): ViewJobDto = viewJob
    override var parameter: BalloonPromotion.Parameter? = null

    override fun canStart(): Boolean {
            val context = context ?: return false

            // Read from the private preferences file recommend_adoption_example. When the key is
            // missing the empty set is used, so no job can start.
            val cacheBalloonDto = context.getSharedPreferences("recommend_adoption_example", Context.MODE_PRIVATE)
                    .getStringSet("cache_balloon_dto", Collections.emptySet())
            val shownBalloonDto = SPUtil.PushPermission.getShownBalloonDto(context)
            // If skipAdoption is true, the step is blocked whatever the two sets hold.
            return SPUtil.PushPermission.canApply(jobDetail, viewJob)
                    && !skipAdoption
                    && jobDetail.examinationAlreadyAdd
                    && cacheBalloonDto.contains(jobDetail.jobId)                        // キャッシュがある
                    && !shownBalloonDto.contains(jobDetail.jobId)                       // まだ表示していない
        }

    override fun prepare() {
        context = null
        parameter = null
    }

    override fun execute(doNext: () -> Unit, doFinish: () -> Unit) {
        parameter = BalloonPromotion.Parameter(
                textResId = R.string.detail_recommend_adoption_example_balloon_message
        )

        // The shown-set update and the call to run both happen only while context is non-null.
        context?.let {
            // Builds a new HashSet from the stored set, adds this job's id and writes the whole
            // set back, so the saved set now includes this id.
            val shownBalloonDto = HashSet(SPUtil.PushPermission.getShownBalloonDto(it))
            shownBalloonDto.add(jobDetail.jobId)
            SPUtil.PushPermission.setShownBalloonDto(it, shownBalloonDto)
            run(doNext, doFinish)
        }
    }
}
