/*
 * Builds the empty and not-logged-in placeholder views for the history list under
 * SwitchLayoutPresenter. Each view inflates a SwipeRefreshLayout that has pull-to-refresh turned
 * off and shows fixed rows through a vertical RecyclerView. No callback or flag changes the
 * content.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.history

import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.presentation.presenter.SwitchLayoutPresenter
import jp.co.solnevan.rikunabinext.presentation.view.adapter.EmptyItem
import jp.co.solnevan.rikunabinext.presentation.view.adapter.EmptyRecyclerAdapter
import jp.co.solnevan.rikunabinext.presentation.view.adapter.NotLoginItem
import jp.co.solnevan.rikunabinext.presentation.view.adapter.NotLoginRecyclerAdapter
import jp.co.solnevan.rikunabinext.util.SPUtil

/**
 * EmptyView、NotLoginView の出し分けを行う Presenter。
 */
class HistoryListSwitchLayoutPresenter(
    fragment: Fragment,
    listView: View,
    emptyView: View,
    notLoginView: View
) : SwitchLayoutPresenter(fragment, listView, emptyView, notLoginView) {

    /**
     * The empty view is a top spacer of getEmptyTopMargin() plus dpToPx(56), then the main
     * message. There is no extra button here.
     */
    override fun createEmptyView(context: Context, messageType: Int, mainImg: Int, prom: Int): View {
        val items: ArrayList<EmptyItem> = ArrayList()
        items.add(EmptyItem.Space(getEmptyTopMargin() + SPUtil.PushPermission.dpToPx(56)))
        items.add(EmptyItem.MainForNoCassette(messageType, mainImg, prom))

        // The inflated root must be a SwipeRefreshLayout, or this cast throws.
        val root = View.inflate(context, R.layout.view_empty, null) as SwipeRefreshLayout
        // Disabling the root stops pull-to-refresh on the placeholder.
        root.isEnabled = false
        val emptyRecycler = root.findViewById<RecyclerView>(R.id.empty_recycler)
        // Without a layout manager, the RecyclerView would lay out no rows.
        emptyRecycler.layoutManager = LinearLayoutManager(context)
        emptyRecycler.adapter = EmptyRecyclerAdapter(context, items)
        return root
    }

    /**
     * Same structure as the empty view: a top spacer from getNotLoginTopMargin() plus
     * dpToPx(56), then the message.
     */
    override fun createNotLoginView(context: Context, messageType: Int): View {
        val items: ArrayList<NotLoginItem> = ArrayList()
        items.add(NotLoginItem.Space(getNotLoginTopMargin() + SPUtil.PushPermission.dpToPx(56)))
        items.add(NotLoginItem.MainForNoCassette(messageType))

        // This uses the same inflate, disable and attach steps as the empty view, with the
        // not-logged-in layout and adapter.
        val root = View.inflate(context, R.layout.view_not_login, null) as SwipeRefreshLayout
        root.isEnabled = false
        val notLoginNRecycler = root.findViewById<RecyclerView>(R.id.not_login_recycler)
        notLoginNRecycler.layoutManager = LinearLayoutManager(context)
        notLoginNRecycler.adapter = NotLoginRecyclerAdapter(context, items)
        return root
    }
}
