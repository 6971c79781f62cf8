/*
 * Presenter for the middle area pick list under one large area code. The companion's toggleAll and
 * onItemClicked take the presenter explicitly and edit its searchCondition through useCase or
 * SearchConditionHelper. Most of their paths then call onReset on the delegate, while the MIDDLE
 * row only forwards its code through onKeywordSelected. useCase must be set before either handler
 * runs, and a strong pull at the top of the list triggers onApply through OverScrollLayoutManager.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.search.pick

import android.content.Context
import android.text.TextUtils
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.data.entity.db.master.MiddleAreaDto
import jp.co.solnevan.rikunabinext.domain.usecase.search.SearchAreaUseCase
import jp.co.solnevan.rikunabinext.presentation.presenter.SearchConditionHelper
import jp.co.solnevan.rikunabinext.presentation.view.adapter.search.pick.CategoryType
import jp.co.solnevan.rikunabinext.presentation.view.adapter.search.pick.SearchPickItem
import jp.co.solnevan.rikunabinext.presentation.view.adapter.search.pick.SearchPickRecyclerAdapter

/**
 * 検索条件 for ((大エリア&)中エリア)選択.
 */
class PickMiddleAreaListPresenter(
    val largeAreaCode: String,
    view: View,
    val delegate: PickListEventDelegate) : PickListEventDelegate by delegate {

    inner class ViewHolder(view: View) {
        val recyclerView = view.findViewById<RecyclerView>(R.id.search_pick_list_container)

    }
    inner class OverScrollLayoutManager(context: Context) : LinearLayoutManager(context) {
        override fun scrollVerticallyBy(
            dy: Int,
            recycler: RecyclerView.Recycler,
            state: RecyclerView.State
        ): Int {
            val scrolled = super.scrollVerticallyBy(dy, recycler, state)
            // A negative dy left unconsumed by more than 100, e.g. dy -120 with scrolled 0, calls
            // onApply; a leftover past the bottom is positive and never triggers.
            val overScroll = dy - scrolled
            // pulled past the end of the list
            if (overScroll < -100) {
                delegate.onApply()
            }
            return scrolled
        }
    }


    val viewHolder = ViewHolder(view)

    lateinit var useCase: SearchAreaUseCase

    val pickAdapter
        get() = viewHolder.recyclerView?.adapter as? SearchPickRecyclerAdapter

    /**
     * True when either SearchConditionHelper check passes for the first middle area whose code
     * matches, and the second check is skipped once the first is true; with no match, null is
     * passed to both.
     */
    fun isSelectableMiddleArea(middleAreas: List<MiddleAreaDto>, middleAreaCode: String): Boolean {
        val middleArea = middleAreas.find { it.middleAreaCode == middleAreaCode }
        return SearchConditionHelper.isMiddleAreaUnderLarge(searchCondition, middleArea) ||
            SearchConditionHelper.containsMiddleArea(searchCondition, middleArea)
    }

    companion object {

        /**
         * Handles a tap on the [すべて] item of the large area.
         * @param presenter PickMiddleAreaListPresenter
         * @param allItem All
         */
        fun toggleAll(presenter: PickMiddleAreaListPresenter, allItem: SearchPickItem.All) {
            // toggle on
            if (!allItem.selected) {
                // Throws if useCase was never assigned, before any change to the condition.
                val areaUseCase = presenter.useCase
                // すべて選択時は地域の直接指定は削除
                presenter.searchCondition.let { condition ->

                    val largeAreaCode = presenter.largeAreaCode
                    // Loads large areas only when the cached list is empty, so the lookup below
                    // has data; if it stays empty, no area matches and the condition is left as
                    // is.
                    if (areaUseCase.largeAreas.isEmpty()) {
                        areaUseCase.loadLargeAreas()
                    }

                    // TextUtils.equals treats two nulls as equal. With no matching large area the
                    // condition is unchanged, yet onReset still runs below.
                    areaUseCase.largeAreas.firstOrNull { TextUtils.equals(largeAreaCode, it.largeAreaCode) }?.let { area ->
                        // 大エリアに含まれる地域の直接指定は削除
                        if (SearchConditionHelper.containsMiddleAreaOfLarge(condition, area) ||
                            SearchConditionHelper.containsSmallAreaOfLarge(condition, area)) {

                            // Removal runs only when a middle or small area of this large area is
                            // in the condition; addLargeArea then runs for every matched area
                            // either way.
                            SearchConditionHelper.removeLargeArea(condition, area)
                        }
                        // 大エリア指定追加
                        SearchConditionHelper.addLargeArea(condition, area)
                    }
                }

            } else {
                // toggle off
                presenter.useCase.applyLargeArea(presenter.searchCondition, presenter.largeAreaCode)
            }
            // Runs after both branches, so the delegate is told to reset even when nothing
            // changed.
            presenter.delegate.onReset()
        }

        fun onItemClicked(presenter: PickMiddleAreaListPresenter, item: SearchPickItem) {
            when (item.categoryType) {
                CategoryType.MIDDLE -> {
                    // Only forwards the row code. The condition is not changed and onReset is not
                    // called.
                    presenter.onKeywordSelected((item as SearchPickItem.MiddleArea).code)
                }
                CategoryType.SMALL -> {
                    // The cast assumes a SMALL item is a SearchPickItem.SmallArea, and any
                    // other item throws. The condition is updated first, then selected flips, then
                    // onReset runs.
                    if (!item.selected) {
                        // Selecting calls applyMiddleArea and deselecting calls
                        // applyMiddleAreaWithLargeReset, both with the presenter's largeAreaCode
                        // and the row's code; selected flips only after the call returns, so a
                        // throw leaves it unchanged.
                        presenter.useCase.applyMiddleArea(
                            presenter.searchCondition,
                            presenter.largeAreaCode,
                            (item as SearchPickItem.SmallArea).code)
                        item.selected = true
                    } else {
                        presenter.useCase.applyMiddleAreaWithLargeReset(
                            presenter.searchCondition,
                            presenter.largeAreaCode,
                            (item as SearchPickItem.SmallArea).code)
                        item.selected = false
                    }
                    presenter.delegate.onReset()
                }
                else -> {
                    // do nothing.
                }
            }
        }
    }

    override fun onKeywordSelected(code: String) {
        delegate.onKeywordSelected(code)
    }

}
