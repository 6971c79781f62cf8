/*
 * Builds the expired offer list's empty and not-logged-in screens for the ExpiredType it is given.
 * The empty screen is a non-refreshable list of a Space and a text message, under a header set
 * from headerTextRes. The not-logged-in screen is a refreshable list whose header title comes from
 * type and whose Space fills the fragment height left over by the header and the message. A pull
 * on that screen hands the layout to onRefreshCallback.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.offer

import android.content.Context
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.fragment.offer.ExpiredOfferListViewFragment
import jp.co.solnevan.rikunabinext.presentation.view.adapter.EmptyItem
import jp.co.solnevan.rikunabinext.presentation.view.adapter.EmptyRecyclerAdapter
import jp.co.solnevan.rikunabinext.presentation.view.adapter.NotLoginItem
import jp.co.solnevan.rikunabinext.presentation.view.adapter.NotLoginRecyclerAdapter
import jp.co.solnevan.rikunabinext.util.SPUtil

class ExpiredOfferListSwitchLayoutPresenter(
    fragment: Fragment,
    contentView: View,
    emptyContainer: View,
    notLoginContainer: View,
    onRefreshCallback: (SwipeRefreshLayout) -> Unit,
    errorView: View,
    val type: ExpiredOfferListViewFragment.ExpiredType
) : OfferListSwitchLayoutPresenter(
    fragment,
    contentView,
    emptyContainer,
    notLoginContainer,
    onRefreshCallback,
    errorView,
) {

    override fun createEmptyView(context: Context, headerTextRes: Int, imageRes: Int, textRes: Int): View {
        val items = mutableListOf<EmptyItem>()
        // The Space height is 40% of the screen height less what lies above the fragment, rather
        // than getEmptyTopMargin().
        items.add(EmptyItem.Space(measureTopMarginPresenter.calculateMargin(0.4f)))

        // Only the text is shown here: there is no image, header item or resume status section.
        items.add(EmptyItem.MainOnlyText(textRes))

        val view = View.inflate(context, R.layout.view_empty_offer_list_expired, null)
        val swipeRefreshLayout = view.findViewById<SwipeRefreshLayout>(R.id.empty_view_offer_list_container)
        swipeRefreshLayout.isEnabled = false
        val recyclerView = view.findViewById<RecyclerView>(R.id.empty_recycler)
        recyclerView.layoutManager = LinearLayoutManager(context)
        // The adapter is not kept in a field, and this layout gets no footer button listener.
        recyclerView.adapter = EmptyRecyclerAdapter(context, items)

        val headerText = view.findViewById<TextView>(R.id.common_header_text)
        // The header text comes from the layout's own common_header_text view rather than from a
        // list item.
        headerText.setText(headerTextRes)

        return view
    }

    override fun createNotLoginView(context: Context, textRes: Int): View {
        // The header title is taken from type, so each ExpiredType shows its own title.
        val headerTitle = context.getString(type.titleResId)

        val items = mutableListOf<NotLoginItem>()
        items.add(NotLoginItem.CommonHeader(headerTitle))
        // Space fills the height left over by the header and the message
        val topMargin = SPUtil.PushPermission.dpToPx(15)
        // headerHeight is two 15dp values and textHeight adds 14sp on top. The Space is therefore
        // the fragment's measured height minus (30dp + 14sp + 2dp), in pixels.
        val headerHeight = SPUtil.PushPermission.dpToPx(15) + topMargin
        // For example, if dpToPx(15) returns 45, spToPx(14) returns 42 and dpToPx(2) returns 6,
        // then textHeight is 42 + 90 = 132. With a fragmentHeight of 1200, the Space below gets
        // 1200 - (132 + 6) = 1062.
        val textHeight = SPUtil.PushPermission.spToPx(14) + headerHeight
        val bottomMargin = SPUtil.PushPermission.dpToPx(2)
        items.add(
            NotLoginItem.Space(
                measureTopMarginPresenter.fragmentHeight - (textHeight + bottomMargin)
            )
        )
        items.add(NotLoginItem.MainForNoCassette(textRes))

        return (View.inflate(context, R.layout.view_not_login, null) as SwipeRefreshLayout).apply {
            // Unlike the empty view, this screen can be pulled to refresh.
            isEnabled = true
            val color = ContextCompat.getColor(context, R.color.main)
            // Passing the same color four times keeps the spinner a single color throughout its
            // animation.
            setColorSchemeColors(
                color,
                color,
                color,
                color
            )
            setOnRefreshListener {
                // The callback receives this SwipeRefreshLayout, so it can act on the layout that
                // started the refresh.
                onRefreshCallback(this)
            }
            findViewById<RecyclerView>(R.id.not_login_recycler).run {
                layoutManager = LinearLayoutManager(context)
                adapter = NotLoginRecyclerAdapter(context, items)
            }
        }
    }

}
