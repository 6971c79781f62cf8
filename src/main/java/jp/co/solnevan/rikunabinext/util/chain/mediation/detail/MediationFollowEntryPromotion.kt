/*
 * Decides whether a dialog promotion may run on a mediation job detail, using login state, entry
 * state and view count. A logged-in member is excluded when the job is already applied, the entry
 * is done, entryUrl is null or empty, or isTorvanoAdded is set. Otherwise, and for guests, the
 * view count decides. execute only calls run, and prepare drops the context so that later canStart
 * calls return false.
 */
package jp.co.solnevan.rikunabinext.util.chain.mediation.detail

import android.content.Context
import android.text.TextUtils
import jp.co.solnevan.rikunabinext.data.entity.api.api_0440.MediationJobDetailResponse
import jp.co.solnevan.rikunabinext.data.entity.db.appdata.ViewJobDto
import jp.co.solnevan.rikunabinext.presentation.presenter.DialogPromotion
import jp.co.solnevan.rikunabinext.util.MastersUtil
import jp.co.solnevan.rikunabinext.util.chain.task.ChainTask

class MediationFollowEntryPromotion(context: Context?, jobDetail: MediationJobDetailResponse?, viewJob: ViewJobDto)
    : ChainTask()
    , DialogPromotion
    , MediationDetailPromotion {

    private var context: Context? = context
    val jobDetail: MediationJobDetailResponse? = jobDetail
    private val job: ViewJobDto? = viewJob
    override fun getJob(): ViewJobDto? = job

    override fun canStart(): Boolean {
        val context = this.context ?: return false
        val isLoggedIn = MastersUtil.isMemberLoggedIn(context)
        if (isLoggedIn) {
            // jobDetail is dereferenced only in the logged-in branch, so a null jobDetail throws
            // only for members, while job must be non-null in every case.
            if (job!!.alreadyApplied || jobDetail!!.isDoneEntry || TextUtils.isEmpty(jobDetail.entryUrl) || jobDetail.isTorvanoAdded) {
                return false
            }
        }
        // Both branches need at least three views: viewCount 3 or more passes and 2 fails. 2 is
        // the exact count MediationFollowTorvanoPromotion checks.
        return when(isLoggedIn) {
            true -> {
                job!!.viewCount >= 3
            }
            false -> {
                job!!.viewCount >= 3
            }
        }
    }

    override fun prepare() {
        context = null
    }

    override fun execute(doNext: () -> Unit, doFinish: () -> Unit) {
        run(doNext, doFinish)
    }
}
