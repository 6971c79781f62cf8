package unnamed

import jp.co.solnevan.rikunabinext.domain.usecase.job.detail.EntryCompleteCassetteListUseCase
import jp.co.solnevan.rikunabinext.domain.usecase.job.detail.IntentionEnteredFilter

/**
 * End of the second phase's recommend task: 0 is success, 1 is error. Success keeps the intention jobs not yet
 * entered; an error leaves the list absent. Both clear the task and try to publish the second status.
 */
class SecondRecommendCallback(private val kind: Int, private val thiz: EntryCompleteCassetteListUseCase) : () -> Unit {

    override fun invoke() {
        when (kind) {
            0 -> thiz.intentionJobs = thiz.recommendTask?.result?.jobs?.filter(IntentionEnteredFilter)
            else -> thiz.intentionJobs = null
        }
        thiz.recommendTask = null
        EntryCompleteCassetteListUseCase.publishSecondStatus(thiz)
    }
}
