/*
 * Shows the middle areas of one large area as a checkable list in the search-pick flow and keeps
 * their checked state in step with a shared search condition. newInstance puts the large-area code
 * into the arguments. onCreate reads that code and subscribes to the condition presenter held by
 * the parent fragment. onViewCreated builds the list presenter, fetches the area use case and
 * fills the recycler view. Each condition update re-marks the rows already built and redraws them,
 * while row taps reach the fragment through PickListEvents, which resets the condition or moves
 * the activity-wide screen presenter.
 */
package jp.co.solnevan.rikunabinext.fragment.search.pick

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.SimpleItemAnimator
import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.activity.search.SearchPickActivity
import jp.co.solnevan.rikunabinext.data.entity.SearchCondition
import jp.co.solnevan.rikunabinext.domain.usecase.search.SearchAreaUseCase
import jp.co.solnevan.rikunabinext.presentation.presenter.SearchConditionHelper
import jp.co.solnevan.rikunabinext.presentation.presenter.search.ConditionCallbackPresenter
import jp.co.solnevan.rikunabinext.presentation.presenter.search.pick.PickListEventDelegate
import jp.co.solnevan.rikunabinext.presentation.presenter.search.pick.PickMiddleAreaListPresenter
import jp.co.solnevan.rikunabinext.presentation.presenter.search.pick.SearchPickScreen
import jp.co.solnevan.rikunabinext.presentation.presenter.search.pick.SearchPickScreenPresenter
import jp.co.solnevan.rikunabinext.presentation.view.adapter.search.pick.SearchPickItem
import jp.co.solnevan.rikunabinext.presentation.view.adapter.search.pick.SearchPickRecyclerAdapter
import unnamed.FlatAreaPickAction
import unnamed.MiddleAreaPickAction

/**
 * Must be added as a child of another fragment: both onCreate and onViewCreated dereference
 * parentFragment with !!, so hosting it directly in an activity throws.
 */
class PickMiddleAreaListFragment : Fragment() {

    private lateinit var pickListPresenter: PickMiddleAreaListPresenter

    private lateinit var screenPresenter: SearchPickScreenPresenter
    private lateinit var conditionPresenter: ConditionCallbackPresenter
    /**
     * Set only by the condition observer; getSearchCondition and onReset read it, so a pick event
     * before the first condition delivery throws UninitializedPropertyAccessException.
     */
    private lateinit var condition: SearchCondition
    private lateinit var largeAreaCode: String

    /**
     * Callbacks the presenter and the pick actions use to read the current condition and drive the
     * screen; as an inner class it reads the fragment's fields at call time.
     */
    inner class PickListEvents : PickListEventDelegate {

        /**
         * Returns false when detached or when the host activity is not a SearchPickActivity, so
         * picks are refused in those cases.
         */
        override fun isPickEnabled(): Boolean = (activity as? SearchPickActivity)?.isTapAllowed ?: false

        override fun getSearchCondition(): SearchCondition = condition

        override fun onReset() {
            // When detached there is no Context to consolidate with, so neither the condition nor
            // the shared presenter is updated.
            val ctx = context ?: return
            SearchConditionHelper.consolidateConditions(ctx, condition)
            conditionPresenter.updateCondition(condition)
        }

        /**
         * Moves the activity-wide screen presenter to the small-area screen for the chosen code.
         */
        override fun onKeywordSelected(code: String) {
            screenPresenter.updateScreen(SearchPickScreen.SmallArea(code))
        }

        override fun onApply() {
            screenPresenter.updateScreen(SearchPickScreen.Cancel)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing argument gives an empty string, so the lateinit field is always set before
        // onViewCreated reads it.
        largeAreaCode = arguments?.getString(KEY_LARGE_AREA_CODE).orEmpty()

        val host = parentFragment!!

        // Scoped to the parent fragment, so this list shares one condition presenter with anything
        // else that asks the parent's ViewModelProvider for it.
        this.conditionPresenter = ViewModelProvider(host).get(ConditionCallbackPresenter::class.java)
        // The callback reads pickListPresenter, which is assigned only in onViewCreated, so it
        // must not fire before the view exists or the lateinit access throws.
        conditionPresenter.observeCondition(this) { condition ->
            this.condition = condition

            val presenter = pickListPresenter
            val middleAreas = presenter.useCase.loadMiddleAreas(presenter.largeAreaCode)
            if (middleAreas != null) {
                // "All" is checked when every middle area, or the large area itself, is selected
                val largeArea = presenter.useCase.loadLargeAreas()
                    ?.firstOrNull { it.largeAreaCode == presenter.largeAreaCode }
                val areasOfLargeArea = largeArea?.let { presenter.useCase.loadMiddleAreas(presenter.largeAreaCode) }
                // Because all returns true on an empty list, a found large area with no middle
                // areas counts as fully selected. Example: with middle areas A and B both in the
                // condition this is true; with only A it is false unless the large area itself is
                // in the condition.
                val allSelected = largeArea != null && areasOfLargeArea != null &&
                    (areasOfLargeArea.all {
                        SearchConditionHelper.containsSameMiddleArea(presenter.searchCondition, it) ||
                            presenter.searchCondition.middleAreaList.contains(it)
                    } || SearchConditionHelper.containsLargeAreaDirect(presenter.searchCondition, largeArea))

                presenter.pickAdapter?.itemList?.filterIsInstance<SearchPickItem.All>()?.forEach {
                    it.selected = allSelected
                }
                presenter.pickAdapter?.itemList?.filterIsInstance<SearchPickItem.MiddleArea>()?.forEach {
                    // Once All is on, every row shows as checked; otherwise the row's state comes
                    // from isSelectableMiddleArea.
                    it.selected = allSelected || presenter.isSelectableMiddleArea(middleAreas, it.code)
                }
                presenter.pickAdapter?.itemList?.filterIsInstance<SearchPickItem.SmallArea>()?.forEach {
                    it.selected = allSelected || presenter.isSelectableMiddleArea(middleAreas, it.code)
                }
                // The flags are changed in place on the existing items, so the adapter has to be
                // told to rebind them.
                presenter.pickAdapter?.notifyDataSetChanged()
            }
        }

        // Scoped to the activity rather than the parent fragment, so onKeywordSelected and onApply
        // drive the activity-wide screen state.
        screenPresenter = ViewModelProvider(requireActivity()).get(SearchPickScreenPresenter::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_search_pick_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val host = parentFragment!!

        // Built here rather than in onCreate because it needs the inflated view.
        pickListPresenter = PickMiddleAreaListPresenter(largeAreaCode, view, PickListEvents())

        // When the parent has no activity, the use case is not assigned here. The factory lets the
        // use case receive the Application, and scoping it to the parent shares one instance among
        // the parent's children.
        host.activity?.application?.let { application ->
            val factory = ViewModelProvider.AndroidViewModelFactory(application)
            pickListPresenter.useCase = ViewModelProvider(host, factory).get(SearchAreaUseCase::class.java)
        }

        val presenter = pickListPresenter
        val items = ArrayList<SearchPickItem>()
        // Without a recycler view the item list stays empty, and the adapter setup below is
        // skipped.
        val context = presenter.viewHolder.recyclerView?.context
        if (context != null) {
            val largeArea = presenter.useCase.loadLargeAreas()
                ?.firstOrNull { it.largeAreaCode == presenter.largeAreaCode }
            if (largeArea != null) {
                val middleAreas = presenter.useCase.loadMiddleAreas(presenter.largeAreaCode)
                if (middleAreas != null) {
                    // The All row's label is the large-area name followed by the search_all_offer
                    // string.
                    val allName = largeArea.name + context.getString(R.string.search_all_offer)
                    // Code "99" gets a flat list of SmallArea rows with FlatAreaPickAction. Every
                    // other code gets MiddleArea rows that each carry two MiddleAreaPickAction
                    // instances, with indices 1 and 2. The All row uses index 0 in both branches.
                    if (TextUtils.equals(presenter.largeAreaCode, "99")) {
                        items.add(
                            SearchPickItem.All(
                                presenter.largeAreaCode,
                                allName,
                                FlatAreaPickAction(0, presenter, largeArea, context, middleAreas)
                            )
                        )
                        for (middleArea in middleAreas) {
                            items.add(
                                SearchPickItem.SmallArea(
                                    middleArea.middleAreaCode,
                                    middleArea.name,
                                    FlatAreaPickAction(1, presenter, largeArea, context, middleAreas)
                                )
                            )
                        }
                    } else {
                        items.add(
                            SearchPickItem.All(
                                presenter.largeAreaCode,
                                allName,
                                MiddleAreaPickAction(0, presenter, largeArea, context, middleAreas)
                            )
                        )
                        for (middleArea in middleAreas) {
                            items.add(
                                SearchPickItem.MiddleArea(
                                    middleArea.middleAreaCode,
                                    middleArea.name,
                                    MiddleAreaPickAction(1, presenter, largeArea, context, middleAreas),
                                    MiddleAreaPickAction(2, presenter, largeArea, context, middleAreas)
                                )
                            )
                        }
                    }
                    // A Space item closes the list; it is added only when both area lists loaded.
                    items.add(SearchPickItem.Space())
                }
            }
        }

        // Change animations are turned off so that the in-place selection updates from the
        // observer rebind without the item animator's change animation.
        presenter.viewHolder.recyclerView?.let { recyclerView ->
            recyclerView.layoutManager = presenter.OverScrollLayoutManager(recyclerView.context)
            recyclerView.adapter = SearchPickRecyclerAdapter(recyclerView.context, items)
            (recyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        }
    }

    /**
     * Adds nothing to the base behaviour; pickListPresenter keeps its view references until
     * onViewCreated replaces it.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        private const val KEY_LARGE_AREA_CODE = "keyLargeAreaCode"

        @JvmStatic
        fun newInstance(largeAreaCode: String) = PickMiddleAreaListFragment().apply {
            arguments = Bundle().apply {
                putString(KEY_LARGE_AREA_CODE, largeAreaCode)
            }
        }
    }
}
