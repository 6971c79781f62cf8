/*
 * Presenter for the first-level kodawari pick list, built the same way: a ViewHolder lookup of the
 * RecyclerView, a cast adapter getter, and every PickListEventDelegate call passed to the wrapped
 * delegate.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.search.pick

import android.content.Context
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.domain.usecase.search.SearchKodawariUseCase
import jp.co.solnevan.rikunabinext.presentation.view.adapter.search.pick.SearchPickRecyclerAdapter

/**
 * 検索条件 for こだわり（第１階層）選択.
 */
class PickLargeKodawariListPresenter(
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
            // Each call is judged on its own: dy -80 with nothing scrolled gives -80 and does
            // nothing, while a leftover beyond -100 calls onApply again on every such call.
            val overScroll = dy - scrolled
            // pulled past the end of the list
            if (overScroll < -100) {
                delegate.onApply()
            }
            return scrolled
        }
    }


    val viewHolder = ViewHolder(view)

    /**
     * Must be assigned before first use, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var kodawariUseCase: SearchKodawariUseCase

    val pickAdapter
        get() = viewHolder.recyclerView?.adapter as? SearchPickRecyclerAdapter

    override fun onKeywordSelected(code: String) {
        delegate.onKeywordSelected(code)
    }

}
