/*
 * Balloon promotion on a job detail that starts only for a job listed in a cached ID set from
 * shared preferences and absent from the shown-balloon set. canStart reads both sets through the
 * held Context. execute then sets the recommend adoption message parameter and calls run.
 */
package jp.co.solnevan.rikunabinext.util.chain.offer.detail

import android.content.Context

import java.util.Collections

import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.data.entity.api.api_0410.JobDetailResponse
import jp.co.solnevan.rikunabinext.data.entity.db.appdata.ViewJobDto
import jp.co.solnevan.rikunabinext.presentation.presenter.BalloonPromotion
import jp.co.solnevan.rikunabinext.util.SPUtil
import jp.co.solnevan.rikunabinext.util.chain.task.ChainTask

/**
 * 推薦採用の例を紹介するバルーン訴求
 */
class RecommendAdoptionPromotion(
        private var context: Context?,
        private val jobDetail: JobDetailResponse,
        private val job: ViewJobDto,
        private val isWithOutDownload: Boolean = false
) : ChainTask(), BalloonPromotion, OfferDetailPromotion {
    override fun getJob(): ViewJobDto = job
    override fun getJobDetail(): JobDetailResponse = jobDetail

    override var parameter: BalloonPromotion.Parameter? = null

    override fun canStart(): Boolean {
        // The deadline check comes first, so a failing job returns before any preference read.
        if (!SPUtil.PushPermission.canApplyBeforeDeadline(jobDetail, job)) return false

        // Requires a non-null context, so canStart must run before prepare clears it; afterwards
        // it returns false.
        val requiredBalloonContext = context ?: return false
        // A missing key gives an empty set, so nothing qualifies until the cached set holds this
        // jobId.
        val cacheBalloonIds =
                requiredBalloonContext.getSharedPreferences(
                        "recommend_adoption_example",
                        Context.MODE_PRIVATE)
                        .getStringSet(
                                "cache_balloon_dto",
                                Collections.emptySet<String>()) as Set<String>
        // A jobId found in this set makes canStart return false.
        val pushSp = SPUtil.PushPermission.getShownBalloonDto(requiredBalloonContext)
        // When isWithOutDownload is true (it defaults to false), this always returns false.
        // examinationAlreadyAdd must also be true, unlike FollowEntryPromotion and
        // FollowTorvanoPromotion, which require it to be false.
        return !isWithOutDownload
            && cacheBalloonIds.contains(jobDetail.jobId)
            && !pushSp.contains(jobDetail.jobId)
            && jobDetail.examinationAlreadyAdd
    }

    override fun prepare() {
        context = null
        parameter = null
    }

    override fun execute(doNext: () -> Unit, doFinish: () -> Unit) {
        parameter = BalloonPromotion.Parameter(
                textResId = R.string.detail_recommend_adoption_example_balloon_message
        )
        run(doNext, doFinish)
    }
}
