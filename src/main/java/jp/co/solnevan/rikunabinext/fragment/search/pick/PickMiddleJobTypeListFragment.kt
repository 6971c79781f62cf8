/*
 * Shows the middle job types under one category code as a checkable list, with an all row first
 * and a spacer row last. The category code travels in the fragment arguments. onViewCreated builds
 * the presenter, loads the large and middle job types through a use case scoped to the parent
 * fragment, and fills the recycler adapter. The search condition arrives through a presenter
 * shared with the parent fragment, and each update recomputes every row's check state and redraws
 * the list. The presenter gets an inner event delegate through which it can read the condition,
 * push a reset, or switch screens via the activity-scoped screen presenter.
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
import jp.co.solnevan.rikunabinext.presentation.presenter.search.pick.PickMiddleJobTypeListPresenter
import jp.co.solnevan.rikunabinext.presentation.presenter.search.pick.SearchPickScreen
import jp.co.solnevan.rikunabinext.presentation.presenter.search.pick.SearchPickScreenPresenter
import jp.co.solnevan.rikunabinext.presentation.view.adapter.search.pick.SearchPickItem
import jp.co.solnevan.rikunabinext.presentation.view.adapter.search.pick.SearchPickRecyclerAdapter

/**
 * Pick画面中分類フラグメント
 */
class PickMiddleJobTypeListFragment : Fragment() {
    private lateinit var pickListPresenter: PickMiddleJobTypeListPresenter
    private lateinit var screenPresenter: SearchPickScreenPresenter
    private lateinit var conditionPresenter: ConditionCallbackPresenter
    /**
     * Assigned only by the condition observer, so reading it before the first update, as
     * getSearchCondition or onReset would, throws because it is lateinit.
     */
    private lateinit var condition: SearchCondition

    /**
     * Read from the arguments in onCreate, falling back to an empty string when the argument is
     * missing.
     */
    private lateinit var categoryCode: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        categoryCode = arguments?.getString(KEY_CATEGORYCODE) ?: ""
        // Scoped to the parent fragment, so every fragment nested under it shares one condition
        // presenter; parentFragment!! throws if this fragment is not nested.
        conditionPresenter = ViewModelProvider(parentFragment!!).get(ConditionCallbackPresenter::class.java).apply {
            observeCondition(this@PickMiddleJobTypeListFragment) {
                this@PickMiddleJobTypeListFragment.condition = it
                // The observer reads pickListPresenter, which is only assigned in onViewCreated,
                // so it must not fire before the view exists or the lateinit access throws.
                val presenter = pickListPresenter
                val middleJobTypes = presenter.jobTypeUseCase.loadMiddleJobTypes(presenter.categoryCode)
                if (middleJobTypes != null) {
                    // 中分類がすべて選択済み、または大分類が選択済みなら全件チェック
                    val largeJobType = presenter.jobTypeUseCase.loadLargeJobTypes()
                        ?.firstOrNull { dto -> dto.categoryCode == presenter.categoryCode }
                    // All is checked when the large job type is in the condition, or when every
                    // middle job type passes one of the two membership tests; with three middle
                    // types and two selected it stays false. Without a matching large job type or
                    // middle list it is false.
                    val isAllChecked = largeJobType?.let { large ->
                        presenter.jobTypeUseCase.loadMiddleJobTypes(presenter.categoryCode)?.let { list ->
                            list.all { dto ->
                                SearchConditionHelper.containsSameMiddleJob(presenter.searchCondition, dto) ||
                                    presenter.searchCondition.middleJobTypeList.contains(dto)
                            } || SearchConditionHelper.containsLargeJobType(presenter.searchCondition, large)
                        }
                    } ?: false
                    presenter.pickAdapter?.itemList
                        ?.filterIsInstance<SearchPickItem.All>()
                        ?.forEach { item -> item.selected = isAllChecked }
                    // Each middle row is checked when All is, or when its matching entry is in the
                    // condition; the lookup by code can yield null, which is passed to the helpers
                    // as is.
                    presenter.pickAdapter?.itemList
                        ?.filterIsInstance<SearchPickItem.MiddleJob>()
                        ?.forEach { job ->
                            job.selected = isAllChecked || middleJobTypes
                                .firstOrNull { dto -> dto.middleJobTypeCode == job.code }
                                .let { dto ->
                                    SearchConditionHelper.containsSameMiddleJob(presenter.searchCondition, dto) ||
                                        SearchConditionHelper.containsMiddleJobType(presenter.searchCondition, dto)
                                }
                        }
                    // Check state is changed in place on the adapter's items, so a full refresh is
                    // needed to redraw them.
                    presenter.pickAdapter?.notifyDataSetChanged()
                }
            }
        }
        screenPresenter = ViewModelProvider(requireActivity()).get(SearchPickScreenPresenter::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_search_pick_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val parent = parentFragment!!
        // The use case comes from the parent fragment's store, so siblings get the same instance;
        // if the parent has no activity, jobTypeUseCase is left unassigned.
        pickListPresenter = PickMiddleJobTypeListPresenter(categoryCode, view, PickListEvents()).apply {
            parent.activity?.application?.run {
                jobTypeUseCase =
                    ViewModelProvider(
                        parent,
                        ViewModelProvider.AndroidViewModelFactory(this)
                    ).get(SearchJobTypeUseCase::class.java)
            }
        }
        val presenter = pickListPresenter
        val viewContext = presenter.viewHolder.recyclerView?.context
        // 「すべて」の項目と中分類の項目を並べる
        val items = ArrayList<SearchPickItem>()
        // Rows are added only when the context, the matching large job type and its middle list
        // are all available; otherwise the adapter receives an empty list.
        if (viewContext != null) {
            val largeJobType = presenter.jobTypeUseCase.loadLargeJobTypes()
                ?.firstOrNull { dto -> dto.categoryCode == presenter.categoryCode }
            if (largeJobType != null) {
                val middleJobTypes = presenter.jobTypeUseCase.loadMiddleJobTypes(presenter.categoryCode)
                if (middleJobTypes != null) {
                    // The All row comes first, labelled with the large job type name followed by a
                    // resource suffix.
                    items.add(
                        SearchPickItem.All(
                            presenter.categoryCode,
                            largeJobType.name + viewContext.getString(R.string.search_all_offer)
                        ) { presenter.onAllClick(largeJobType, viewContext, middleJobTypes, it) }
                    )
                    // Each middle row gets two handlers, one for the row and one for its detail
                    // action, both given the same large type and full middle list.
                    for (dto in middleJobTypes) {
                        items.add(
                            SearchPickItem.MiddleJob(
                                dto.middleJobTypeCode,
                                dto.name,
                                { presenter.onMiddleJobClick(largeJobType, viewContext, middleJobTypes, it) },
                                { presenter.onMiddleJobDetailClick(largeJobType, viewContext, middleJobTypes, it) }
                            )
                        )
                    }
                    // A spacer row closes the list after the last middle job type.
                    items.add(SearchPickItem.Space())
                }
            }
        }
        // Change animations are turned off, so the in-place check updates redraw without a
        // cross-fade.
        presenter.viewHolder.recyclerView?.let { recyclerView ->
            recyclerView.layoutManager = presenter.OverScrollLayoutManager(recyclerView.context)
            recyclerView.adapter = SearchPickRecyclerAdapter(recyclerView.context, items)
            (recyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private inner class PickListEvents : PickListEventDelegate {
        /**
         * Picks are refused when the host activity is missing or is not a SearchPickActivity.
         */
        override fun isPickEnabled(): Boolean = (activity as? SearchPickActivity)?.isTapAllowed ?: false

        override fun getSearchCondition(): SearchCondition = condition

        /**
         * Consolidates the condition and then pushes it to the shared presenter, which runs the observer
         * above and refreshes the check marks. Nothing happens while detached from a context.
         */
        override fun onReset() {
            context?.let {
                SearchConditionHelper.consolidateConditions(it, condition)
                conditionPresenter.updateCondition(condition)
            }
        }

        override fun onKeywordSelected(code: String) {
            // Switches the activity-level screen to the small job type view for the given code.
            screenPresenter.updateScreen(SearchPickScreen.SmallJobType(code))
        }

        override fun onApply() {
            // Applying is signalled to the activity as the Cancel screen.
            screenPresenter.updateScreen(SearchPickScreen.Cancel)
        }
    }

    companion object {
        private const val KEY_CATEGORYCODE = "keyCategoryCode"

        /**
         * The code goes into the arguments bundle so onCreate can read it back, including after
         * the system recreates the fragment.
         */
        fun newInstance(categoryCode: String): PickMiddleJobTypeListFragment {
            return PickMiddleJobTypeListFragment().apply {
                arguments = Bundle().apply {
                    putString(KEY_CATEGORYCODE, categoryCode)
                }
            }
        }
    }
}
