/*
 * Keeps the chosen sort order for a job entry list and produces sorted copies of that list,
 * handing each result to the TorvanoSortEventDelegate callbacks that this class forwards to. ADD
 * keeps the given order and ALERT sorts on the device. TOPIC sends the job ids to GetJobRanking
 * and publishes the reordered list through the sortedEntries LiveData of a ViewModel-scoped use
 * case, which the observer set up in observeTopicResults then delivers. restoreSortType must run
 * before the other methods, and observeTopicResults before any TOPIC sort, because both fields are
 * lateinit.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.torvano

import jp.co.solnevan.rikunabinext.util.SPUtil.PushPermission.isMediation
import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry
import jp.co.solnevan.rikunabinext.domain.usecase.TorvanoSortByTopicUseCase
import jp.co.solnevan.rikunabinext.util.AbTestUtil
import jp.co.solnevan.rikunabinext.util.chain.api.GetJobRanking

class TorvanoSortPresenter(private val delegate: TorvanoSortEventDelegate) :
    TorvanoSortEventDelegate by delegate {

    lateinit var sortType: TorvanoSortType

    lateinit var sortByTopicUseCase: TorvanoSortByTopicUseCase

    /**
     * Falls back to the A/B test choice when there is no saved state or when the stored value is
     * not a TorvanoSortType.
     */
    fun restoreSortType(context: Context, savedState: Bundle?) {
        sortType = savedState?.getSerializable(getSortLabel()) as? TorvanoSortType
            ?: if (AbTestUtil.InterestedJobList.isConsiderSortOrder(context)) {
                TorvanoSortType.ALERT
            } else {
                TorvanoSortType.ADD
            }
    }

    fun saveSortType(outState: Bundle) {
        outState.putSerializable(getSortLabel(), sortType)
    }

    /**
     * Only reports the change through onSortTypeSelected; it does not re-sort, so a new order
     * appears only after a later sortEntries call.
     */
    fun changeSortType(newSortType: TorvanoSortType) {
        if (sortType == newSortType) return
        sortType = newSortType
        onSortTypeSelected(newSortType)
    }

    fun observeTopicResults(fragment: Fragment) {
        val useCase = ViewModelProvider(fragment).get(TorvanoSortByTopicUseCase::class.java)
        sortByTopicUseCase = useCase
        // Bound to the view lifecycle, so deliveries stop once the fragment's view is destroyed.
        useCase.sortedEntries.observe(fragment.viewLifecycleOwner, Observer<List<CommonNListJobEntry>?> { entries ->
            // The value is cleared after each delivery; skip that empty update
            if (entries == null) return@Observer
            // Clearing the value and pendingEntries lets the next TOPIC sort start a new request,
            // and keeps a re-created observer from getting the same list again.
            sortByTopicUseCase.sortedEntries.value = null
            sortByTopicUseCase.pendingEntries = null
            onJobsSorted(entries)
        })
    }

    fun sortEntries(entries: List<CommonNListJobEntry>) {
        val sortedEntries = mutableListOf<CommonNListJobEntry>()
        sortedEntries.addAll(entries)

        // Zero or one entry needs no ordering, so every sort type, TOPIC included, returns the
        // copy at once and sends no ranking request.
        if (sortedEntries.size <= 1) {
            onJobsSorted(sortedEntries)
            return
        }
        when (sortType) {
            TorvanoSortType.ADD -> {
                onJobsSorted(sortedEntries)
            }
            TorvanoSortType.ALERT -> {
                // Non-mediation entries come first, ordered by publish end date with missing dates
                // first and ties broken by descending job id; mediation entries follow, ordered by
                // company name with missing names first.
                sortedEntries.sortWith(Comparator { lhs, rhs ->
                    when {
                        lhs.isMediation() && !rhs.isMediation() -> 1
                        !lhs.isMediation() && rhs.isMediation() -> -1
                        lhs.isMediation() && rhs.isMediation() -> {
                            val lhs = lhs.companyName
                            val rhs = rhs.companyName
                            when {
                                lhs == null && rhs != null -> -1
                                lhs != null && rhs == null -> 1
                                lhs != null && rhs != null -> lhs.compareTo(rhs)
                                else -> 0
                            }
                        }
                        else -> {
                            val leftEndDate = lhs.title?.publishEndDate
                            val rightEndDate = rhs.title?.publishEndDate
                            when {
                                leftEndDate == null && rightEndDate != null -> -1
                                leftEndDate != null && rightEndDate == null -> 1
                                leftEndDate != null && rightEndDate != null -> {
                                    val date1 = leftEndDate.compareTo(rightEndDate)
                                    // Same end date: job id in descending order
                                    date1.takeIf {it != 0} ?: compareValues(rhs.jobId, lhs.jobId)
                                }
                                else -> 0
                            }
                        }
                    }
                })
                onJobsSorted(sortedEntries)
            }
            TorvanoSortType.TOPIC -> {
                onSortDismissed()
                val useCase = sortByTopicUseCase
                // A set pendingEntries means a request is still running or its result has not been
                // delivered yet, so a second TOPIC sort is ignored.
                if (useCase.pendingEntries != null) return
                useCase.pendingEntries = sortedEntries
                val reqParam = mutableListOf<Pair<String, String?>>()
                // Each request pair holds an entry's job id and its publish requirement category
                // code.
                val reqParams = sortedEntries.map { p -> Pair(p.jobId.orEmpty(), p.title?.publishRequirementCategoryCode) }
                reqParam.addAll(reqParams)
                val reqTask = GetJobRanking(reqParam)
                reqTask.execute(null, {
                    useCase.rankingTask = null
                    // Rank of each job id in the response order, starting at 1.
                    val it = reqTask.result?.rankingList?.withIndex()?.associate { (i, r) -> r.jobId to i + 1 }
                    // With no usable ranking, the list is published in the order it came in.
                    if (it.isNullOrEmpty()) {
                        useCase.sortedEntries.value = useCase.pendingEntries
                        return@execute
                    }
                    val entries = useCase.sortedEntries
                    // Ranked entries go first by rank and unranked ones follow in their earlier
                    // order; for example, pending [A, B, C] with ranking [C, A] gives ranks C=1
                    // and A=2, and the result [C, A, B].
                    val (ranked, unranked) = useCase.pendingEntries.orEmpty().partition { p -> it.containsKey(p.jobId) }
                    entries.value = ranked.sortedBy { p -> it[p.jobId] } + unranked
                }, {
                    // On failure the unsorted list is still published, so the observer delivers it
                    // and clears pendingEntries.
                    useCase.rankingTask = null
                    useCase.sortedEntries.value = useCase.pendingEntries
                })
                useCase.rankingTask = reqTask
            }
        }
    }

    /**
     * True from the moment a TOPIC request starts until the observer delivers its result.
     */
    fun isTopicLoaded(): Boolean =
        ::sortByTopicUseCase.isInitialized && sortByTopicUseCase.pendingEntries != null
}
