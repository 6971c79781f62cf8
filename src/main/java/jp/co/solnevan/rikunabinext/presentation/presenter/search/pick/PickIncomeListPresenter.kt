/*
 * Binds the income pick-list screen by looking up its RecyclerView, returning that list's adapter
 * on request, and providing a layout manager that calls onApply when the user pulls beyond the
 * top. PickListEventDelegate calls on this presenter are forwarded to eventDelegate, which
 * PickIncomeCreateItemListLambda also uses directly.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.search.pick

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.domain.usecase.search.SearchIncomeUseCase
import jp.co.solnevan.rikunabinext.presentation.view.adapter.search.pick.SearchPickRecyclerAdapter

class PickIncomeListPresenter(view: View, val eventDelegate: PickListEventDelegate) : PickListEventDelegate by eventDelegate {
    /**
     * This must be assigned before PickIncomeCreateItemListLambda runs; reading it sooner throws
     * UninitializedPropertyAccessException.
     */
    lateinit var useCase: SearchIncomeUseCase

    val viewHolder: ViewHolder = ViewHolder(view)

    /**
     * Returns null if the container is missing, has no adapter, or holds an adapter of a different
     * class.
     */
    fun findPickAdapter() = viewHolder.recyclerView?.adapter as? SearchPickRecyclerAdapter

    inner class ViewHolder(view: View) {
        val recyclerView = view.findViewById<RecyclerView>(R.id.search_pick_list_container)
    }

    inner class OverScrollLayoutManager(context: Context?) : LinearLayoutManager(context) {
        override fun scrollVerticallyBy(d: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
            val scroll = super.scrollVerticallyBy(d, recycler, state)
            // This is the unconsumed part of the request. For example, asking for d = -200 when
            // only -50 remains gives dist = -150.
            val dist = d - scroll

            // Pulled more than 100px past the top of the list
            if (dist < -100) {
                // Each scroll call past the threshold calls this again.
                eventDelegate.onApply()
            }

            return scroll
        }
    }
}
