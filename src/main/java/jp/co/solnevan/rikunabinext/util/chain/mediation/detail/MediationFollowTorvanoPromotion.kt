/*
 * Decides whether a balloon promotion may run on a mediation job detail, and sets its parameter.
 * The exclusions for logged-in members match MediationFollowEntryPromotion, but this requires
 * viewCount to be exactly 2, so for the same inputs at most one of the two passes. execute sets a
 * parameter with pivotX 0.85 before calling run, and prepare clears both the context and the
 * parameter.
 */
package jp.co.solnevan.rikunabinext.util.chain.mediation.detail

import android.content.Context
import android.text.TextUtils
import jp.co.solnevan.rikunabinext.data.entity.api.api_0440.MediationJobDetailResponse
import jp.co.solnevan.rikunabinext.data.entity.db.appdata.ViewJobDto
import jp.co.solnevan.rikunabinext.presentation.presenter.BalloonPromotion
import jp.co.solnevan.rikunabinext.util.MastersUtil
import jp.co.solnevan.rikunabinext.util.chain.task.ChainTask

class MediationFollowTorvanoPromotion(context: Context?, jobDetail: MediationJobDetailResponse?, viewJob: ViewJobDto)
    : ChainTask()
    , BalloonPromotion
    , MediationDetailPromotion {

    private var context: Context? = context
    private val jobDetail: MediationJobDetailResponse? = jobDetail
    private val job: ViewJobDto? = viewJob
    override fun getJob(): ViewJobDto? = job
    override var parameter: BalloonPromotion.Parameter? = null


    override fun canStart(): Boolean {
        val context = this.context ?: return false
        val isLoggedIn = MastersUtil.isMemberLoggedIn(context)
        if (isLoggedIn) {
            if (job!!.alreadyApplied || jobDetail!!.isDoneEntry || TextUtils.isEmpty(jobDetail.entryUrl) || jobDetail.isTorvanoAdded) {
                return false
            }
        }
        return when(isLoggedIn) {
            true -> {
                // This is an exact match: viewCount 2 passes, while 1 and 3 both fail.
                job!!.viewCount == 2
            }
            false -> {
                job!!.viewCount == 2
            }
        }
    }

    override fun prepare() {
        context = null
        // The parameter is cleared together with the context, so the instance holds no parameter
        // until execute sets it again.
        parameter = null
    }

    override fun execute(doNext: () -> Unit, doFinish: () -> Unit) {
        parameter = BalloonPromotion.Parameter(pivotX = 0.85f, textResId = null)
        run(doNext, doFinish)
    }
}
