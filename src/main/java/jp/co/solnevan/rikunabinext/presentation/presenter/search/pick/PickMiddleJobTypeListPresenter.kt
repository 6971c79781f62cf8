package jp.co.solnevan.rikunabinext.presentation.presenter.search.pick

import android.content.Context
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.data.entity.db.master.LargeJobTypeDto
import jp.co.solnevan.rikunabinext.data.entity.db.master.MiddleJobTypeDto
import jp.co.solnevan.rikunabinext.domain.usecase.search.SearchJobTypeUseCase
import jp.co.solnevan.rikunabinext.presentation.presenter.SearchConditionHelper
import jp.co.solnevan.rikunabinext.presentation.view.adapter.search.pick.SearchPickItem
import jp.co.solnevan.rikunabinext.presentation.view.adapter.search.pick.SearchPickRecyclerAdapter

/**
 * 検索条件 for （遷移先大分類）中分類選択.
 */
class PickMiddleJobTypeListPresenter(
    val categoryCode: String,
    view: View,
    val delegate: PickListEventDelegate) : PickListEventDelegate by delegate {

    inner class ViewHolder(view: View) {
        val recyclerView = view.findViewById<RecyclerView>(R.id.search_pick_list_container)

    }

    /**
     * Calls onApply when a scroll step leaves over 100 px of an upward move unconsumed. For
     * example, dy = -150 and scrolled = -20 give -130. Repeats on each such step.
     */
    inner class OverScrollLayoutManager(context: Context) : LinearLayoutManager(context) {
        override fun scrollVerticallyBy(
            dy: Int,
            recycler: RecyclerView.Recycler,
            state: RecyclerView.State
        ): Int {
            val scrolled = super.scrollVerticallyBy(dy, recycler, state)
            val overScroll = dy - scrolled
            // pulled past the end of the list
            if (overScroll < -100) {
                delegate.onApply()
            }
            return scrolled
        }
    }

    val viewHolder = ViewHolder(view)

    lateinit var jobTypeUseCase: SearchJobTypeUseCase

    /**
     * Null if the recycler is missing or its adapter is not a SearchPickRecyclerAdapter.
     */
    val pickAdapter
        get() = viewHolder.recyclerView?.adapter as? SearchPickRecyclerAdapter

    /**
     * Tap on the "All" row: selects the large job type in place of its middle and small picks, or,
     * when the row is checked, removes it with everything under it.
     */
    fun onAllClick(largeJobType: LargeJobTypeDto, context: Context, middleJobTypes: List<MiddleJobTypeDto>, item: SearchPickItem) {
        if (!isPickEnabled()) {
            return
        }
        if (!item.selected) {
            SearchConditionHelper.removeLargeJobType(searchCondition, largeJobType)
            SearchConditionHelper.addLargeJobType(searchCondition, largeJobType)
        } else {
            jobTypeUseCase.applyLargeJobTypeToCondition(searchCondition, categoryCode)
        }
        delegate.onReset()
    }

    /**
     * Tap on a middle job type row: opens its small job types.
     */
    fun onMiddleJobClick(largeJobType: LargeJobTypeDto, context: Context, middleJobTypes: List<MiddleJobTypeDto>, item: SearchPickItem) {
        if (!isPickEnabled()) {
            return
        }
        onKeywordSelected((item as SearchPickItem.MiddleJob).code)
    }

    /**
     * Tap on the clear button of a middle job type row: removes that middle job type from the
     * condition (a selected large job type above it is first split into its middle job types).
     */
    fun onMiddleJobDetailClick(largeJobType: LargeJobTypeDto, context: Context, middleJobTypes: List<MiddleJobTypeDto>, item: SearchPickItem) {
        if (!isPickEnabled()) {
            return
        }
        jobTypeUseCase.applyMiddleJobTypeToCondition(searchCondition, categoryCode, (item as SearchPickItem.MiddleJob).code)
        delegate.onReset()
    }

    override fun onKeywordSelected(code: String) {
        delegate.onKeywordSelected(code)
    }

}
