/*
 * Switches the viewed history screen between its job list and an empty state. The empty state is a
 * SwipeRefreshLayout with refreshing disabled, holding a RecyclerView whose items start as a top
 * spacer and the main message. No not-logged-in view is supplied. After each job append, a
 * trailing spacer is added or removed according to shouldRemoveSpace, so createEmptyView must run
 * before appendJobList.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.history

import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry
import jp.co.solnevan.rikunabinext.presentation.presenter.SwitchLayoutPresenter
import jp.co.solnevan.rikunabinext.presentation.view.adapter.EmptyItem
import jp.co.solnevan.rikunabinext.presentation.view.adapter.EmptyRecyclerAdapter
import jp.co.solnevan.rikunabinext.util.SPUtil

/**
 * 閲覧履歴画面でレイアウトの表示を切り替えるためのプレゼンター
 */
class ViewedListSwitchLayoutPresenter(fragment: Fragment, contentView: View, emptyContainer: View) : SwitchLayoutPresenter(fragment, contentView, emptyContainer, null) {
    /**
     * Assigned only in createEmptyView; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var emptyRecyclerAdapter: EmptyRecyclerAdapter
    // スペースの削除
    var shouldRemoveSpace: Boolean = false

    override fun createEmptyView(context: Context, messageId: Int, imageId: Int, promptId: Int): View {
        val items = mutableListOf<EmptyItem>()
        val marginTop = getEmptyTopMargin()
        // The spacer height is the inherited top margin plus 56dp, converted to pixels.
        items.add(EmptyItem.Space(marginTop + SPUtil.PushPermission.dpToPx(56)))
        items.add(EmptyItem.Main(messageId, imageId, promptId))
        emptyRecyclerAdapter = EmptyRecyclerAdapter(context, items)

        val view = View.inflate(context, R.layout.view_empty, null) as SwipeRefreshLayout
        view.isEnabled = false
        val recyclerView = view.findViewById<RecyclerView>(R.id.empty_recycler)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = emptyRecyclerAdapter

        return view
    }

    override fun createNotLoginView(context: Context, messageId: Int): View? {
        // 閲覧履歴は設定でのログインはない
        return null
    }

    override fun appendJobList(context: Context?, jobList: List<CommonNListJobEntry>, doClickJobCassette: (View, CommonNListJobEntry) -> Unit) {
        super.appendJobList(context, jobList, doClickJobCassette)

        // Items start as [Space, Main] and only a trailing Space is ever removed, so the list
        // never empties here.
        val lastItem = emptyRecyclerAdapter.items.last()
        // Repeated calls do not stack spacers: with false, [Space, Main] becomes [Space, Main,
        // Space], and with true it returns to [Space, Main].
        if (shouldRemoveSpace) {
            // スペースがある場合は削除
            if (lastItem is EmptyItem.Space) {
                emptyRecyclerAdapter.items.remove(lastItem)
                emptyRecyclerAdapter.notifyDataSetChanged()
            }
        } else {
            // スペースがない場合は追加
            if (lastItem !is EmptyItem.Space) {
                // A null context gives a zero-height spacer.
                val height = context?.resources?.getDimensionPixelSize(R.dimen.height_floating_action_layout) ?: 0
                emptyRecyclerAdapter.items.add(EmptyItem.Space(height))
                emptyRecyclerAdapter.notifyDataSetChanged()
            }
        }
    }
}
