/*
 * Lists the large job types of the search pick screen as checkable rows and keeps each row's check
 * mark matched to a search condition shared through the parent fragment. onCreate observes that
 * condition and obtains the activity-scoped screen presenter. onViewCreated creates the list
 * presenter, attaches the job type use case and fills the adapter. Every emitted condition
 * replaces the stored one and re-evaluates all rows, and row events come back through
 * PickListEvents to republish the condition or change the screen.
 */
package jp.co.solnevan.rikunabinext.fragment.search.pick

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.SimpleItemAnimator
import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.activity.search.SearchPickActivity
import jp.co.solnevan.rikunabinext.data.entity.SearchCondition
import jp.co.solnevan.rikunabinext.domain.usecase.search.SearchJobTypeUseCase
import jp.co.solnevan.rikunabinext.presentation.presenter.SearchConditionHelper
import jp.co.solnevan.rikunabinext.presentation.presenter.search.ConditionCallbackPresenter
import jp.co.solnevan.rikunabinext.presentation.presenter.search.pick.PickLargeJobTypeListPresenter
import jp.co.solnevan.rikunabinext.presentation.presenter.search.pick.PickListEventDelegate
import jp.co.solnevan.rikunabinext.presentation.presenter.search.pick.SearchPickScreen
import jp.co.solnevan.rikunabinext.presentation.presenter.search.pick.SearchPickScreenPresenter
import jp.co.solnevan.rikunabinext.presentation.view.adapter.search.pick.SearchPickItem
import jp.co.solnevan.rikunabinext.presentation.view.adapter.search.pick.SearchPickRecyclerAdapter
import unnamed.JobItemAction

class PickLargeJobTypeListFragment : Fragment() {

    /**
     * Shared by fragments of the same activity because it is scoped to the activity.
     */
    lateinit var screenPresenter: SearchPickScreenPresenter
    lateinit var pickListPresenter: PickLargeJobTypeListPresenter
    lateinit var conditionPresenter: ConditionCallbackPresenter
    /**
     * Written only by the observer below; reading it before the first emission throws, as it is
     * lateinit.
     */
    lateinit var condition: SearchCondition

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The parent fragment owns this presenter, so children that ask its provider see the same
        // condition.
        conditionPresenter = ViewModelProvider(parentFragment!!).get(ConditionCallbackPresenter::class.java)
        conditionPresenter.observeCondition(this) {
            condition = it
            // Needs pickListPresenter, which onViewCreated assigns.
            val jobTypes = pickListPresenter.jobTypeUseCase.loadLargeJobTypes()
            if (jobTypes != null) {
                // Refresh each item's check state for the new condition
                pickListPresenter.pickAdapter?.itemList?.filterIsInstance<SearchPickItem.LargeJob>()?.forEach { item ->
                    val code = item.code
                    // Pairs the row with the job type whose categoryCode equals the row's code, or
                    // passes null when there is no match; with codes X and Y, row Y is compared
                    // against job type Y.
                    item.selected = SearchConditionHelper.containsLargeJobType(
                        pickListPresenter.getSearchCondition(),
                        jobTypes.firstOrNull { jobType -> jobType.categoryCode == code }
                    )
                }
                // Refreshes all rows, since any of their selected flags may have changed.
                pickListPresenter.pickAdapter?.notifyDataSetChanged()
            }
        }

        screenPresenter = ViewModelProvider(requireActivity()).get(SearchPickScreenPresenter::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_search_pick_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val owner = parentFragment!!

        val eventDelegate = PickListEvents()
        val presenter = PickLargeJobTypeListPresenter(view, eventDelegate)
        pickListPresenter = presenter
        // Obtained from the parent's ViewModel store through the application factory, so the
        // parent and its children share it; it is not assigned if the activity or application is
        // null.
        owner.activity?.application?.let { application ->
            presenter.jobTypeUseCase = ViewModelProvider(owner, ViewModelProvider.AndroidViewModelFactory(application))
                .get(SearchJobTypeUseCase::class.java)
        }

        val jobTypes = pickListPresenter.jobTypeUseCase.loadLargeJobTypes()
        val items: ArrayList<SearchPickItem>
        // Adds a LargeJob row per job type in load order and a final Space row, so three job types
        // make four rows; a null load leaves the list empty without the Space row.
        if (jobTypes != null) {
            items = ArrayList()
            for (dto in jobTypes) {
                items.add(
                    SearchPickItem.LargeJob(
                        dto.categoryCode,
                        dto.name,
                        JobItemAction(0, pickListPresenter, jobTypes),
                        JobItemAction(1, pickListPresenter, jobTypes)
                    )
                )
            }
            items.add(SearchPickItem.Space())
        } else {
            items = ArrayList()
        }

        // Skipped if the view holder has no RecyclerView; disabling change animations lets the
        // observer's check-state refreshes redraw rows without a cross-fade.
        pickListPresenter.viewHolder.recyclerView?.let { recyclerView ->
            recyclerView.layoutManager = pickListPresenter.OverScrollLayoutManager(recyclerView.context)
            recyclerView.adapter = SearchPickRecyclerAdapter(recyclerView.context, items)
            (recyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    inner class PickListEvents : PickListEventDelegate {

        override fun isPickEnabled(): Boolean {
            // Only a SearchPickActivity host can allow taps, through its isTapAllowed; any other
            // or missing activity gives false.
            return if (activity is SearchPickActivity) {
                (activity as SearchPickActivity).isTapAllowed
            } else {
                false
            }
        }

        override fun getSearchCondition(): SearchCondition? {
            return condition
        }

        override fun onReset() {
            // Pushes the stored condition, unchanged, back through the shared presenter.
            conditionPresenter.updateCondition(condition)
        }

        override fun onKeywordSelected(code: String) {
            // Moves to the middle job type list for the chosen category code.
            screenPresenter.updateScreen(SearchPickScreen.MiddleJobType(code))
        }

        override fun onApply() {
            // Applying only switches the screen to Cancel and changes no condition here.
            screenPresenter.updateScreen(SearchPickScreen.Cancel)
        }
    }
}
