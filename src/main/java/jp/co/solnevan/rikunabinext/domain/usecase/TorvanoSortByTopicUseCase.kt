/*
 * ViewModel shared by the start and cancel actions. It holds the ranking task, the entries
 * awaiting sort and the LiveData that carries the sorted list.
 */
package jp.co.solnevan.rikunabinext.domain.usecase

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry
import jp.co.solnevan.rikunabinext.util.chain.api.GetJobRanking

class TorvanoSortByTopicUseCase : ViewModel() {

    var rankingTask: GetJobRanking? = null
    var pendingEntries: List<CommonNListJobEntry>? = null
    val sortedEntries: MutableLiveData<List<CommonNListJobEntry>> = MutableLiveData()

    /**
     * Cancels the ranking task and drops pending entries so that they are not sorted later.
     */
    override fun onCleared() {
        rankingTask?.cancel()
        rankingTask = null
        pendingEntries = null
    }
}
