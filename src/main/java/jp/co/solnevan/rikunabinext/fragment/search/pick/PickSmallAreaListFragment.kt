/*
 * Shows the small areas of one middle area as a checkable list inside a parent fragment, and keeps
 * the check marks in step with a shared search condition. newInstance stores the middle-area code
 * in the arguments. onCreate reads that code and subscribes to the condition held by a
 * ConditionCallbackPresenter scoped to the parent fragment. onViewCreated builds the presenter,
 * the use case and the rows. Row taps run PickAreaClick or CreateItemListLambda, which edit the
 * condition and call onReset, which consolidates the condition and pushes it back, so the observer
 * recomputes every row's selected flag from it.
 */
package jp.co.solnevan.rikunabinext.fragment.search.pick

import android.content.Context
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
import jp.co.solnevan.rikunabinext.data.entity.db.master.MiddleAreaDto
import jp.co.solnevan.rikunabinext.data.entity.db.master.SmallAreaDto
import jp.co.solnevan.rikunabinext.domain.usecase.search.SearchAreaUseCase
import jp.co.solnevan.rikunabinext.presentation.presenter.SearchConditionHelper
import jp.co.solnevan.rikunabinext.presentation.presenter.search.ConditionCallbackPresenter
import jp.co.solnevan.rikunabinext.presentation.presenter.search.pick.PickListEventDelegate
import jp.co.solnevan.rikunabinext.presentation.presenter.search.pick.PickSmallAreaListPresenter
import jp.co.solnevan.rikunabinext.presentation.presenter.search.pick.SearchPickScreen
import jp.co.solnevan.rikunabinext.presentation.presenter.search.pick.SearchPickScreenPresenter
import jp.co.solnevan.rikunabinext.presentation.view.adapter.search.pick.SearchPickItem
import jp.co.solnevan.rikunabinext.presentation.view.adapter.search.pick.SearchPickRecyclerAdapter

/**
 * Pickerで小エリア一覧を表示するFragment
 */
class PickSmallAreaListFragment : Fragment() {

    companion object {
        private const val keyMiddleAreaCode = "keyMiddleAreaCode"

        /**
         * The code is read back in onCreate, so a fragment created without this factory ends up
         * with an empty middle-area code.
         */
        fun newInstance(middleAreaCode: String) = PickSmallAreaListFragment()
            .apply {
                arguments = Bundle().apply { putString(keyMiddleAreaCode, middleAreaCode) }
            }

    }

    /**
     * Event handler given to the presenter; it answers the presenter's callbacks using the
     * fragment's current condition, its host activity and the screen presenter.
     */
    inner class PickListEvents : PickListEventDelegate {
        override fun getSearchCondition(): SearchCondition {
            // Returns the condition last delivered to the observer registered in onCreate.
            return condition
        }

        /**
         * Keyword selection has no effect in this list.
         */
        override fun onKeywordSelected(code: String) {
        }

        override fun onReset() {
            // Does nothing while the fragment is detached, because consolidation needs a Context.
            context?.let {
                condition.run {
                    // consolidateConditions changes the condition in place, and it is pushed back so
                    // observers refresh.
                    SearchConditionHelper.consolidateConditions(it, this)
                    // condition更新
                    conditionPresenter.updateCondition(this)
                }
            }
        }

        override fun isPickEnabled(): Boolean {
            // Taps are allowed only when the host is a SearchPickActivity whose isTapAllowed is
            // true; any other host gives false.
            return (activity as? SearchPickActivity)?.isTapAllowed ?: false
        }

        override fun onApply() {
            // Applying from this list asks the activity-scoped SearchPickScreenPresenter for the
            // Cancel screen.
            screenPresenter.updateScreen(SearchPickScreen.Cancel)
        }

    }

    private lateinit var middleAreaCode: String
    private lateinit var pickListPresenter: PickSmallAreaListPresenter
    private lateinit var screenPresenter: SearchPickScreenPresenter
    private lateinit var conditionPresenter: ConditionCallbackPresenter
    private lateinit var condition: SearchCondition

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        middleAreaCode = arguments?.getString(keyMiddleAreaCode).orEmpty()

        // Scoped to the parent fragment, so the condition is shared with the parent and with any
        // sibling fragment that uses the same owner; this fragment must be nested.
        conditionPresenter = ViewModelProvider(parentFragment!!)[ConditionCallbackPresenter::class.java]
        // Runs on each condition change. It stores the condition and then recomputes the flags of
        // rows already in the adapter, reading pickListPresenter, which is assigned in
        // onViewCreated.
        conditionPresenter.observeCondition(this) { condition ->
            this.condition = condition
            val presenter = pickListPresenter
            // If no small areas load, the new condition is still stored, but no row flag changes.
            val smallAreas = presenter.useCase.loadSmallAreas(presenter.middleAreaCode)
                ?: return@observeCondition
            val middleArea = presenter.useCase.findMiddleArea(presenter.middleAreaCode)
            // 中エリアが条件に含まれていれば全項目を選択状態にする
            val isMiddleAreaSelected = middleArea != null &&
                (SearchConditionHelper.containsMiddleArea(presenter.searchCondition, middleArea) ||
                    SearchConditionHelper.isMiddleAreaUnderLarge(presenter.searchCondition, middleArea))
            // The All row is checked only when the middle area itself is selected, either directly
            // or through its large area.
            presenter.pickAdapter?.itemList?.filterIsInstance<SearchPickItem.All>()?.forEach { item ->
                item.selected = isMiddleAreaSelected
            }
            // A selected middle area checks every small-area row. Otherwise a row is checked if
            // its small area is listed directly, lies under a selected large area, or belongs to a
            // selected middle area. A code with no match passes null to the helpers.
            presenter.pickAdapter?.itemList?.filterIsInstance<SearchPickItem.SmallArea>()?.forEach { item ->
                item.selected = if (!isMiddleAreaSelected) {
                    val dto = smallAreas.firstOrNull { it.code == item.code }
                    SearchConditionHelper.containsSmallArea(presenter.searchCondition, dto) ||
                        SearchConditionHelper.isSmallAreaUnderLarge(presenter.searchCondition, dto) ||
                        SearchConditionHelper.containsMiddleAreaOfSmall(presenter.searchCondition, dto)
                } else {
                    true
                }
            }
            // Flags are changed in place on the existing items, so the whole list is rebound.
            presenter.pickAdapter?.notifyDataSetChanged()
        }

        // Activity-scoped, so it is shared with everything else in the picker activity.
        screenPresenter = ViewModelProvider(requireActivity())[SearchPickScreenPresenter::class.java]

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_search_pick_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Presenter初期化
        val parentFragment = parentFragment!!
        // The PickListEvents instance created here is the handler the presenter calls back into.
        val presenter = PickSmallAreaListPresenter(middleAreaCode, view, PickListEvents())
        pickListPresenter = presenter
        val application = parentFragment.activity?.application
        if (application != null) {
            // Built with the application factory under the parent fragment, so sibling fragments
            // of the same parent get the same SearchAreaUseCase.
            presenter.useCase = ViewModelProvider(
                parentFragment,
                ViewModelProvider.AndroidViewModelFactory(application)
            )[SearchAreaUseCase::class.java]
        }

        // 表示項目の作成
        val itemList = ArrayList<SearchPickItem>()
        // If the recycler view, the middle area or its small areas are missing, itemList stays
        // empty and the list shows no rows.
        val context = presenter.viewHolder.recyclerView?.context
        if (context != null) {
            val middleArea = presenter.useCase.findMiddleArea(presenter.middleAreaCode)
            if (middleArea != null) {
                val smallAreas = presenter.useCase.loadSmallAreas(presenter.middleAreaCode)
                if (smallAreas != null) {
                    // With a single small area, one All row named after that area toggles it
                    // through CreateItemListLambda, followed by a spacer, so the list has 2 rows
                    // and no separate small-area row.
                    if (smallAreas.size == 1) {
                        val dto = smallAreas[0]
                        itemList.add(SearchPickItem.All(dto.largeAreaCode, dto.name, CreateItemListLambda(presenter, smallAreas)))
                        itemList.add(SearchPickItem.Space())
                    } else {
                        // With several small areas, the All row shows the middle-area name plus a
                        // suffix string and uses handler type 0. For 3 small areas the list is
                        // All, three SmallArea rows and Space, which is 5 rows.
                        itemList.add(
                            SearchPickItem.All(
                                middleArea.largeAreaCode,
                                middleArea.name + context.getString(R.string.search_all_offer),
                                PickAreaClick(0, presenter, middleArea, context, smallAreas)
                            )
                        )
                        // Each row gets its own type-1 handler sharing the same smallAreas list;
                        // the tapped row is matched by its code when the tap happens.
                        for (dto in smallAreas) {
                            itemList.add(
                                SearchPickItem.SmallArea(
                                    dto.code,
                                    dto.name,
                                    PickAreaClick(1, presenter, middleArea, context, smallAreas)
                                )
                            )
                        }
                        itemList.add(SearchPickItem.Space())
                    }
                }
            }
        }

        val recyclerView = presenter.viewHolder.recyclerView
        if (recyclerView != null) {
            recyclerView.layoutManager = presenter.OverScrollLayoutManager(recyclerView.context)
            // Change animations are turned off just below, so rows rebound after their flags flip
            // update without a crossfade.
            recyclerView.adapter = SearchPickRecyclerAdapter(recyclerView.context, itemList)
            (recyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        }
    }

    /**
     * Only defers to the base class; no view references are released here.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}

/**
 * PickerのItemクリック時に呼ばれるLambda定義
 */
private class PickAreaClick(
    val type: Int,
    val presenter: PickSmallAreaListPresenter,
    val parentAreaDto: MiddleAreaDto,
    val context: Context,
    val smallAreas: List<SmallAreaDto>
) : (SearchPickItem) -> Unit {
    /**
     * Type 0 handles the All row and type 1 a small-area row; any other value does nothing.
     */
    override fun invoke(item: SearchPickItem) {
        when(type) {
            0 -> {
                val condition = presenter.searchCondition
                // Counts only small areas listed directly. With 3 areas and 2 listed the result is
                // false, so every row is checked and applyMiddleArea runs. With all 3 listed the
                // rows are cleared and applyMiddleAreaWithLargeReset runs. An empty list counts as
                // all selected.
                val isAllSelected = smallAreas.all { SearchConditionHelper.containsSmallArea(condition, it) }
                presenter.pickAdapter?.itemList?.apply {
                    forEach { row ->
                        when (row) {
                            is SearchPickItem.All -> {
                                row.selected = !isAllSelected
                            }
                            is SearchPickItem.SmallArea -> {
                                row.selected = !isAllSelected
                            }
                            else -> {}
                        }
                    }
                }
                // 選択実施
                if (isAllSelected) {
                    presenter.useCase.applyMiddleAreaWithLargeReset(condition, parentAreaDto.largeAreaCode, parentAreaDto.middleAreaCode)
                } else {
                    presenter.useCase.applyMiddleArea(condition, parentAreaDto.largeAreaCode, parentAreaDto.middleAreaCode)
                }

                // 表示データを再適応
                presenter.pickAdapter?.notifyDataSetChanged()
                // onReset, in PickListEvents the handler passed in onViewCreated, republishes the
                // condition, so the observer replaces the flags set above with ones derived from
                // the updated condition.
                presenter.delegate.onReset()
            }

            1 -> {
                // A small-area row toggles that small area.
                val dto = smallAreas.firstOrNull { it.code == (item as SearchPickItem.SmallArea).code }
                // item.selected still holds the state before the tap: an unchecked row is added
                // and a checked row is removed. The flag itself is refreshed only when the
                // condition comes back to the observer. A code with no match gives a null dto.
                if (!item.selected) {
                    SearchConditionHelper.addSmallAreas(presenter.searchCondition, dto)
                } else {
                    SearchConditionHelper.removeSmallAreas(context, presenter.searchCondition, dto)
                }
                presenter.delegate.onReset()
            }
        }
    }

}

/**
 * PickerのItemクリック時に呼ばれるLambda定義
 */
private class CreateItemListLambda(
    val presenter: PickSmallAreaListPresenter,
    val areaList: List<SmallAreaDto>,
    ) : (SearchPickItem) -> Unit {
    /**
     * Used only for a single-small-area list; it always adds and never removes, so tapping a
     * checked row leaves it checked.
     */
    override fun invoke(item: SearchPickItem) {
        presenter.searchCondition.apply {
            // Spreads every listed small area into one call, which here is exactly one area.
            SearchConditionHelper.addSmallAreas(this, *areaList.toTypedArray())
            (presenter.pickAdapter?.itemList)?.filterIsInstance<SearchPickItem.All>()?.forEach { row ->
                row.selected = true
            }
            presenter.pickAdapter?.notifyDataSetChanged()
            // condition更新
            presenter.delegate.onReset()
        }
    }
}
