/*
 * Sorts the entries waiting in TorvanoSortByTopicUseCase by the ranking that GetJobRanking
 * fetched, then publishes the sorted list through sortedEntries. Nothing happens when no entries
 * are pending.
 */
package jp.co.solnevan.rikunabinext.domain.usecase

import android.text.TextUtils
import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry
import jp.co.solnevan.rikunabinext.data.entity.api.api_0910.CommonNListJobRankingResponse
import jp.co.solnevan.rikunabinext.util.chain.api.GetJobRanking

class TorvanoSortByTopicStartAction(
    private val ranking: GetJobRanking,
    private val useCase: TorvanoSortByTopicUseCase,
) : () -> Unit {

    override fun invoke() {
        // The ranking result must be present once entries are pending, or NullPointerException is
        // thrown.
        useCase.pendingEntries?.let { entries ->
            val response: CommonNListJobRankingResponse = ranking.result ?: throw NullPointerException()
            // Ranked jobs first, ordered by application count, then page views, then job id, all descending.
            val sorted = entries.sortedWith(Comparator<CommonNListJobEntry> { a, b ->
                val rA = response.rankingList.firstOrNull { TextUtils.equals(it.jobId, a.jobId) }
                // Each rank is found by linear search with null-aware TextUtils.equals, and for a
                // repeated jobId the first match wins. Two unranked jobs compare equal, and since
                // sortedWith is stable they keep their input order.
                val rB = response.rankingList.firstOrNull { TextUtils.equals(it.jobId, b.jobId) }
                when {
                    (rA == null && rB != null) -> 1
                    (rA != null && rB == null) -> -1
                    (rA == null && rB == null) -> 0
                    else -> {
                        // The earlier branches cover every null case, so these throws never fire.
                        val entryA = rA ?: throw NullPointerException()
                        val entryB = rB ?: throw NullPointerException()
                        var componentA = entryA.applicationCount
                        var componentB = entryB.applicationCount
                        if (componentA == componentB) {
                            componentA = entryA.pv
                            componentB = entryB.pv
                            if (componentA == componentB) {
                                return@Comparator entryB.jobId.compareTo(entryA.jobId)
                            }
                        }
                        // Subtracting A from B puts higher counts first: if A has 5 and B has 3,
                        // the result is -2, so A comes first.
                        componentB - componentA
                    }
                }
            })
            // Clearing before publishing makes a repeated invoke do nothing.
            useCase.pendingEntries = null
            useCase.sortedEntries.value = sorted
        }
    }
}
