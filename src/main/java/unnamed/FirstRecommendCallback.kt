package unnamed

import jp.co.solnevan.rikunabinext.domain.usecase.job.detail.EntryCompleteCassetteListUseCase
import jp.co.solnevan.rikunabinext.domain.usecase.job.detail.SearchResultEnteredFilter

/**
 * End of the first phase's recommend task: 0 is success, 1 is error. Success keeps the search result jobs not
 * yet entered; an error leaves the list absent. Both clear the task and try to publish the first status.
 */
class FirstRecommendCallback(private val kind: Int, private val thiz: EntryCompleteCassetteListUseCase) : () -> Unit {

    override fun invoke() {
        when (kind) {
            0 -> thiz.searchResultJobs = thiz.recommendTask?.result?.jobs?.filter(SearchResultEnteredFilter)
            else -> thiz.searchResultJobs = null
        }
        thiz.recommendTask = null
        EntryCompleteCassetteListUseCase.publishFirstStatus(thiz)
    }
}
