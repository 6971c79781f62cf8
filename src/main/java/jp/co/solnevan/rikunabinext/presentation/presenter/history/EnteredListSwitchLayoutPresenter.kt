/*
 * Builds the placeholder screens for the applied-jobs list, meaning the empty state and the
 * not-logged-in state. The base SwitchLayoutPresenter chooses between the views. Each builder
 * collects a list of row items and inflates a SwipeRefreshLayout root. It then shows the rows
 * through a vertical RecyclerView. The empty view can also add a button row whose click is
 * forwarded to Callback.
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
class EnteredListSwitchLayoutPresenter(
    fragment: Fragment,
    listView: View,
    emptyView: View,
    notLoginView: View,
    val callback: Callback
) : SwitchLayoutPresenter(fragment, listView, emptyView, notLoginView) {

    /** 応募完了一覧ボタンを表示するかどうか */
    var showEnteredMediationButton = false

    /**
     * showEnteredMediationButton is read each time this runs, so changing it later does not alter
     * an empty view that has already been built.
     */
    override fun createEmptyView(context: Context, messageType: Int, mainImg: Int, prom: Int): View {
        // The first spacer is getEmptyTopMargin() plus dpToPx(56), then the main message.
        val items: ArrayList<EmptyItem> = ArrayList()

        // 応募した求人が 0 件の場合の表示
        items += EmptyItem.Space(getEmptyTopMargin() + SPUtil.PushPermission.dpToPx(56))
        // The messageType, mainImg and prom arguments pass through unchanged to the message row.
        items += EmptyItem.MainForNoCassette(messageType, mainImg, prom)

        // 応募完了一覧ボタンを表示する場合
        if (showEnteredMediationButton) {
            // An extra dpToPx(65) spacer separates the message from the button. Both are added
            // only when showEnteredMediationButton is true.
            items += EmptyItem.Space(SPUtil.PushPermission.dpToPx(65))
            // The row holds only a lambda, so each click calls the callback that the presenter
            // holds at that moment.
            items += EmptyItem.EnteredMediationListButton {
                callback.onClickEnteredMediationListButton()
            }
        }

        // The layout root must be a SwipeRefreshLayout, or this cast throws.
        val root = View.inflate(context, R.layout.view_empty, null) as SwipeRefreshLayout
        // Disabling the root turns off pull-to-refresh on the placeholder.
        root.isEnabled = false
        val emptyRecycler = root.findViewById<RecyclerView>(R.id.empty_recycler)
        // A RecyclerView lays out no rows until it has a layout manager.
        emptyRecycler.layoutManager = LinearLayoutManager(context)
        emptyRecycler.adapter = EmptyRecyclerAdapter(context, items)
        return root
    }

    /**
     * The not-logged-in view never shows the completed-entry button, whatever the flag says.
     */
    override fun createNotLoginView(context: Context, messageType: Int): View {
        val items: ArrayList<NotLoginItem> = ArrayList()
        items.add(NotLoginItem.Space(getNotLoginTopMargin() + SPUtil.PushPermission.dpToPx(56)))
        items.add(NotLoginItem.MainForNoCassette(messageType))

        val root = View.inflate(context, R.layout.view_not_login, null) as SwipeRefreshLayout
        root.isEnabled = false
        val notLoginNRecycler = root.findViewById<RecyclerView>(R.id.not_login_recycler)
        notLoginNRecycler.layoutManager = LinearLayoutManager(context)
        notLoginNRecycler.adapter = NotLoginRecyclerAdapter(context, items)
        return root
    }

    /**
     * 応募完了一覧ボタンの押下を通知するためのインターフェース。
     */
    interface Callback {
        /**
         * Called on each tap of the button row in the empty view.
         */
        fun onClickEnteredMediationListButton()
    }
}
