/*
 * Models the results an unemployment communication callback can report: doing nothing, dismissing,
 * or opening a job detail, an entry form or a search result list. The payload fields may be null.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.home.dialog

import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry
import jp.co.solnevan.rikunabinext.data.entity.SearchCondition

internal sealed class UnemploymentCommunicationCallbackType {
    object None : UnemploymentCommunicationCallbackType()
    object Dismiss : UnemploymentCommunicationCallbackType()
    class JobDetail(val jobEntry: CommonNListJobEntry?) : UnemploymentCommunicationCallbackType()
    class EntryForm(val jobEntry: CommonNListJobEntry?) : UnemploymentCommunicationCallbackType()
    class SearchResultList(val searchCondition: SearchCondition?) : UnemploymentCommunicationCallbackType()
}
