/*
 * Presenter for the small job type list under one middle job type code, with the same RecyclerView
 * lookup, adapter getter and delegate forwarding as the other pick presenters.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.search.pick

import android.content.Context
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.domain.usecase.search.SearchJobTypeUseCase
import jp.co.solnevan.rikunabinext.presentation.view.adapter.search.pick.SearchPickRecyclerAdapter

/**
 * 検索条件 for 職種（小分類）選択.
 */
class PickSmallJobTypeListPresenter(
    val middleJobTypeCode: String,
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
            // dy minus scrolled is what the list could not move; only a value below -100, such as
            // -110 from dy -110 at the top, calls onApply.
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
     * Recomputed on each read, so it reflects the adapter currently set on the RecyclerView, or
     * null.
     */
    val pickAdapter
        get() = viewHolder.recyclerView?.adapter as? SearchPickRecyclerAdapter

    override fun onKeywordSelected(code: String) {
        delegate.onKeywordSelected(code)
    }

}
