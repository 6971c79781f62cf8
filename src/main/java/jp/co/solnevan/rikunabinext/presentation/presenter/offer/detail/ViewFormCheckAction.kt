/*
 * Decides when invoked whether to run the view-form chain for a job. If isPromotionExpired reports
 * true, it chains FollowViewFormPromotion and loads the draft once that chain is done. Otherwise
 * it ends promotion with no job marked.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.offer.detail

import jp.co.solnevan.rikunabinext.data.entity.api.api_0410.JobDetailResponse
import jp.co.solnevan.rikunabinext.data.entity.db.appdata.ViewJobDto
import jp.co.solnevan.rikunabinext.util.chain.offer.detail.FollowViewFormPromotion

class ViewFormCheckAction(
    private val presenter: OfferDetailPromotionPresenter,
    private val jobDetail: JobDetailResponse,
    private val viewJob: ViewJobDto
) : () -> Unit {

    override fun invoke() {
        with(presenter) {
            if (viewJobUseCase.isPromotionExpired(jobDetail.jobId)) {
                // The field is assigned before start() so the completion check in buildPromotions
                // sees this chain.
                chainTaskManager = buildPromotions(
                    onAllDone = AfterTimeLimitAction(this),
                    FollowViewFormPromotion(jobDetail, viewJob)
                )
                chainTaskManager?.start()
            } else {
                finishPromotion(null)
            }
        }
    }

}
