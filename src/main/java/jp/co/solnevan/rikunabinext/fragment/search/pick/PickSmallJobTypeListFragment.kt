/*
 * Shows a pick list for one middle job type: an "All" row, one row per small job type under it,
 * and a trailing spacer. The middle code comes from the fragment arguments. A condition presenter
 * is shared with the parent fragment and a screen presenter with the activity. onViewCreated
 * builds the list presenter and takes the job type use case from the parent's scope. The condition
 * observer registered in onCreate reads that list presenter, so a condition must not arrive before
 * onViewCreated has set it. PickListEvents gives the presenter the current condition and handles
 * reset and apply.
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
import jp.co.solnevan.rikunabinext.presentation.presenter.search.pick.PickListEventDelegate
import jp.co.solnevan.rikunabinext.presentation.presenter.search.pick.PickSmallJobTypeListPresenter
import jp.co.solnevan.rikunabinext.presentation.presenter.search.pick.SearchPickScreen
import jp.co.solnevan.rikunabinext.presentation.presenter.search.pick.SearchPickScreenPresenter
import jp.co.solnevan.rikunabinext.presentation.view.adapter.search.pick.SearchPickItem
import jp.co.solnevan.rikunabinext.presentation.view.adapter.search.pick.SearchPickRecyclerAdapter
import unnamed.PickItemCallback

class PickSmallJobTypeListFragment : Fragment() {

    lateinit var pickListPresenter: PickSmallJobTypeListPresenter
    lateinit var conditionPresenter: ConditionCallbackPresenter
    lateinit var screenPresenter: SearchPickScreenPresenter

    private lateinit var middleJobTypeCode: String
    private lateinit var condition: SearchCondition

    companion object {
        /**
         * The code is stored under the same key that onCreate reads back; a missing argument later
         * becomes an empty code rather than an error.
         */
        fun newInstance(middleJobCode: String) = PickSmallJobTypeListFragment().apply {
            arguments = Bundle().apply { putString("keyMiddleJobTypeCode", middleJobCode) }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        middleJobTypeCode = arguments?.getString("keyMiddleJobTypeCode") ?: ""
        // Hosting this fragment outside a parent fragment throws here. Because the presenter is
        // scoped to the parent, every child list of that parent observes and updates the same
        // condition.
        conditionPresenter = parentFragment?.run { ViewModelProvider(this).get(ConditionCallbackPresenter::class.java) } ?: throw NullPointerException()
        // The observer is bound to this fragment's lifecycle. The stored condition is what
        // getSearchCondition returns to the list presenter.
        conditionPresenter.observeCondition(this) { condition ->
            this.condition = condition
            // Refresh the check state of every list item from the new condition
            val presenter = pickListPresenter
            val jobTypes = presenter.jobTypeUseCase.loadJobTypes(presenter.middleJobTypeCode)
            if (jobTypes != null) {
                val middleJobType = presenter.jobTypeUseCase.findMiddleJobType(presenter.middleJobTypeCode)
                // "All" counts as checked when the condition holds this middle job type itself or
                // the large job type above it. For example, choosing the whole large type checks
                // "All" here.
                val isAllChecked = middleJobType != null &&
                    (SearchConditionHelper.containsMiddleJobType(presenter.searchCondition, middleJobType) ||
                        SearchConditionHelper.containsLargeJobOfMiddle(presenter.searchCondition, middleJobType))
                presenter.pickAdapter?.itemList?.filterIsInstance<SearchPickItem.All>()?.forEach {
                    it.selected = isAllChecked
                }
                presenter.pickAdapter?.itemList?.filterIsInstance<SearchPickItem.SmallJob>()?.forEach { job ->
                    job.selected = if (!isAllChecked) {
                        val jobType = jobTypes.firstOrNull { it.code == job.code }
                        SearchConditionHelper.containsJobType(presenter.searchCondition, jobType) ||
                            SearchConditionHelper.containsMiddleJobOfJob(presenter.searchCondition, jobType) ||
                            SearchConditionHelper.containsParentLargeJob(presenter.searchCondition, jobType)
                    } else {
                        true
                    }
                }
                // Flags were changed on the existing items in place, so the whole adapter is told
                // to rebind.
                presenter.pickAdapter?.notifyDataSetChanged()
            }
        }
        // Scoped to the activity, so screen changes reach whatever observes the pick screen there.
        screenPresenter = ViewModelProvider(requireActivity()).get(SearchPickScreenPresenter::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_search_pick_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val parent = parentFragment ?: throw NullPointerException()
        // Created only now, because the presenter needs the inflated view.
        pickListPresenter = PickSmallJobTypeListPresenter(middleJobTypeCode, view, PickListEvents())
        // Scoped to the parent with an application factory so sibling lists share one use case;
        // jobTypeUseCase stays unset if no application is reachable.
        parent.activity?.application?.let { application ->
            pickListPresenter.jobTypeUseCase = ViewModelProvider(
                parent,
                ViewModelProvider.AndroidViewModelFactory(application)
            ).get(SearchJobTypeUseCase::class.java)
        }

        val presenter = pickListPresenter
        val context = presenter.viewHolder.recyclerView?.context
        // Falls back to an empty list when there is no context, no matching middle type, or no job
        // types. The recycler is still set up, but it shows nothing.
        val items: ArrayList<SearchPickItem> = run {
            if (context == null) return@run ArrayList()
            val parentDto = presenter.jobTypeUseCase.findMiddleJobType(presenter.middleJobTypeCode) ?: return@run ArrayList()
            val jobTypes = presenter.jobTypeUseCase.loadJobTypes(presenter.middleJobTypeCode) ?: return@run ArrayList()
            ArrayList<SearchPickItem>().apply {
                add(
                    SearchPickItem.All(
                        parentDto.largeJobTypeCode,
                        parentDto.name + context.getString(R.string.search_all_offer),
                        PickItemCallback(0, presenter, parentDto, context, jobTypes)
                    )
                )
                for (dto in jobTypes) {
                    add(
                        SearchPickItem.SmallJob(
                            dto.code,
                            dto.name,
                            PickItemCallback(1, presenter, parentDto, context, jobTypes)
                        )
                    )
                }
                // The spacer always comes last, after the small job rows.
                this.add(SearchPickItem.Space())
            }
        }

        presenter.viewHolder.recyclerView?.let { recyclerView ->
            recyclerView.layoutManager = presenter.OverScrollLayoutManager(recyclerView.context)
            recyclerView.adapter = SearchPickRecyclerAdapter(recyclerView.context, items)
            (recyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    inner class PickListEvents : PickListEventDelegate {

        /**
         * Taps count only when the host is a SearchPickActivity that currently allows them.
         */
        override fun isPickEnabled(): Boolean = (activity as? SearchPickActivity)?.isTapAllowed == true

        /**
         * Throws if no condition has been observed yet, because condition is lateinit.
         */
        override fun getSearchCondition(): SearchCondition = condition

        override fun onReset() {
            context?.let {
                // The condition is consolidated in place, then the same object is pushed so every
                // observer refreshes.
                SearchConditionHelper.consolidateConditions(it, condition)
                conditionPresenter.updateCondition(condition)
            }
        }

        override fun onApply() {
            // Applying reports SearchPickScreen.Cancel to the activity-scoped screen presenter.
            screenPresenter.updateScreen(SearchPickScreen.Cancel)
        }

        override fun onKeywordSelected(code: String) {

        }
    }
}
