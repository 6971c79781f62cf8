/*
 * Supplies the not-logged-in layout for a personalized list, with no separate empty view.
 * createNotLoginView builds a RecyclerView from three items: a header showing headerText, a spacer
 * and a message. The spacer's height lines the message up with the parent's not-logged-in top
 * margin.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.search

import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.presentation.presenter.SwitchLayoutPresenter
import jp.co.solnevan.rikunabinext.presentation.view.adapter.NotLoginItem
import jp.co.solnevan.rikunabinext.presentation.view.adapter.NotLoginRecyclerAdapter
import jp.co.solnevan.rikunabinext.util.SPUtil

/**
 * A null fragment throws NullPointerException here, before the superclass is built.
 */
class PersonalizedSwitchLayoutPresenter constructor(
    fragment: Fragment?, rootView: View?,
    swipeRefreshLayout: View?, tag: View?
) : SwitchLayoutPresenter(fragment!!, rootView, swipeRefreshLayout, tag) {

    /**
     * Replaced each time createNotLoginView runs.
     */
    var adapter: NotLoginRecyclerAdapter? = null
    /**
     * Read when createNotLoginView builds the header, so it must be set before that call.
     */
    var headerText: String? = null

    /**
     * Returning null means this presenter has no empty-state view.
     */
    override fun createEmptyView(context: Context, messageTitle: Int, messageBody: Int, cta: Int): View? {
        return null
    }

    override fun createNotLoginView(context: Context, message: Int): View {
        val items = mutableListOf<NotLoginItem>()
        items.add(
            NotLoginItem.PersonalizedHeader(
                headerText
            )
        )
        // Pixel height of the header: 15dp + 15dp, then 14sp + 7sp + 14sp + 15dp, then 2dp, giving
        // 47dp plus 35sp in total.
        val topPatternHeightSum =
            (SPUtil.PushPermission.dpToPx(15) + SPUtil.PushPermission.dpToPx(15)) +
                    (SPUtil.PushPermission.spToPx(14) + SPUtil.PushPermission.spToPx(7) + SPUtil.PushPermission.spToPx(
                        14
                    ) + SPUtil.PushPermission.dpToPx(15)) +
                    SPUtil.PushPermission.dpToPx(2)
        // The spacer fills the distance between the header and the expected top margin; it is
        // negative if the header is taller than that margin.
        val diff = getNotLoginTopMargin() - topPatternHeightSum
        items.add(
            NotLoginItem.Space(diff)
        )
        items.add(
            NotLoginItem.MainForNoCassette(message)
        )
        val layout = View.inflate(context, R.layout.view_not_login, null) as SwipeRefreshLayout
        // Pull-to-refresh is turned off; the layout is used only as a container.
        layout.isEnabled = false
        val recyclerView = layout.findViewById<RecyclerView>(R.id.not_login_recycler)
        recyclerView.layoutManager = LinearLayoutManager(context)
        adapter = NotLoginRecyclerAdapter(context, items)
        recyclerView.adapter = adapter
        val animation = recyclerView.itemAnimator
        // Turning off change animations makes updated items redraw in place without a cross-fade.
        if (animation is SimpleItemAnimator) {
            animation.supportsChangeAnimations = false
        }
        return layout
    }
}
