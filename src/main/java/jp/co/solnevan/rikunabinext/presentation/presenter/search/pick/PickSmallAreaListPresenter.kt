/*
 * Presenter for the small area list under one middle area code. Its companion toggleAll switches
 * the whole middle area on or off in searchCondition through useCase, using the All row's
 * parentCode together with middleAreaCode, then calls onReset on the delegate.
 * PickSmallAreaListPresenterCreateItemListLambda calls toggleAll only when isPickEnabled is true.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.search.pick

import android.content.Context
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.domain.usecase.search.SearchAreaUseCase
import jp.co.solnevan.rikunabinext.presentation.view.adapter.search.pick.SearchPickItem
import jp.co.solnevan.rikunabinext.presentation.view.adapter.search.pick.SearchPickRecyclerAdapter

/**
 * 検索条件 for ((大エリア&中エリア&)小エリア)選択.
 */
class PickSmallAreaListPresenter(
    val middleAreaCode: String,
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
            // Only a negative leftover under -100 counts, e.g. dy -200 with scrolled -50 gives
            // -150 and calls onApply.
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

    companion object {

        /**
         * An unselected All row calls applyMiddleArea and a selected one calls
         * applyMiddleAreaWithLargeReset, with the same arguments; allItem.selected is not changed
         * here.
         */
        fun toggleAll(presenter: PickSmallAreaListPresenter, allItem: SearchPickItem.All) {
            // toggle on
            if (!allItem.selected) {
                presenter.useCase.applyMiddleArea(
                    presenter.searchCondition,
                    allItem.parentCode,
                    presenter.middleAreaCode
                )
            } else {
                // toggle off
                presenter.useCase.applyMiddleAreaWithLargeReset(
                    presenter.searchCondition,
                    allItem.parentCode,
                    presenter.middleAreaCode
                )
            }
            // Runs after either branch; useCase must be assigned before this, or the call above
            // throws.
            presenter.delegate.onReset()
        }
    }

    override fun onKeywordSelected(code: String) {
        delegate.onKeywordSelected(code)
    }

}
