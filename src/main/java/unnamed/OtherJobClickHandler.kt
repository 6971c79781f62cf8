package unnamed

import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry
import jp.co.solnevan.rikunabinext.presentation.presenter.offer.detail.OfferJobDetailCompanySummaryEventDelegate

/**
 * Click on an other-job cassette of an offer's company summary: 0 is the cassette itself, which
 * opens the job; 1 is its "considering" switch, which adds the job or, when it is already added,
 * removes it. The switch does nothing while logged out.
 */
class OtherJobClickHandler(
    private val index: Int,
    private val delegate: OfferJobDetailCompanySummaryEventDelegate,
    private val isLoggedIn: Boolean
) : (CommonNListJobEntry) -> Unit {

    override fun invoke(job: CommonNListJobEntry) {
        when (index) {
            0 -> delegate.onCompanyJobsClicked(job)
            else -> {
                if (!isLoggedIn) return
                if (job.examinationAlreadyAdd) {
                    delegate.onRemoveTorvano(job)
                } else {
                    delegate.onAddTorvano(job)
                }
            }
        }
    }
}
