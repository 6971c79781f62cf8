/*
 * Renders a list of SearchPickItem rows in a RecyclerView, using each item's ViewType both to
 * choose the layout and to choose the holder subclass. onCreateViewHolder turns the int view type
 * back into a ViewType and inflates its layout. onBindViewHolder then casts the holder to match
 * and copies the label, selected state and click lambdas onto it. The adapter never changes
 * itemList or any item itself: callers update selected/selectedText and then notify it, and the
 * click lambdas only report which item was tapped.
 */
package jp.co.solnevan.rikunabinext.presentation.view.adapter.search.pick

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import jp.co.solnevan.rikunabinext.presentation.view.adapter.search.pick.SearchPickItem.ViewType

class SearchPickRecyclerAdapter(
    val context: Context,
    val itemList: ArrayList<SearchPickItem>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = itemList.size

    /**
     * Using the ordinal keeps view types distinct per ViewType, so rows of different layouts are
     * never recycled into each other.
     */
    override fun getItemViewType(position: Int): Int = itemList[position].viewType.ordinal

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Inflating with the parent's context keeps the RecyclerView's theme; the constructor
        // context is only a fallback.
        val context: Context = parent.context ?: context
        // An int that matches no ordinal becomes UNDEFINED.
        val type: ViewType = SearchPickItem.ViewType.values().find {
            it.ordinal == viewType
        } ?: SearchPickItem.ViewType.UNDEFINED
        val view: View =
            LayoutInflater.from(context).inflate(type.layoutRes, parent, false)
        // CHECK_FULL and CHECK_INDENT share one holder class, and so do the two CLEAR types,
        // because their layouts use the same view ids.
        val holder: SearchPickViewHolder = when (type) {
            SearchPickItem.ViewType.SPACE ->
                SearchPickViewHolder.Space(view)
            SearchPickItem.ViewType.CHECK_FULL, SearchPickItem.ViewType.CHECK_INDENT ->
                SearchPickViewHolder.Check(view)
            SearchPickItem.ViewType.CLEAR_FULL, SearchPickItem.ViewType.CLEAR_INDENT ->
                SearchPickViewHolder.Clear(view)
            SearchPickItem.ViewType.CLEAR_TEXT ->
                SearchPickViewHolder.ClearText(view)
            else ->
                SearchPickViewHolder.Empty(View(context))
        }
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The holder's class always matches the item's viewType, because both come from the same
        // ordinal in onCreateViewHolder.
        holder as SearchPickViewHolder
        val item: SearchPickItem = itemList[position]
        when (item.viewType) {
            ViewType.CHECK_FULL, ViewType.CHECK_INDENT -> {
                holder as SearchPickViewHolder.Check
                // Listeners are set again on every bind, so a recycled view calls back with its
                // current item rather than the one it showed before.
                holder.itemView.setOnClickListener { item.onClick(item) }
                holder.itemView.isSelected = item.selected
                holder.label.text = item.label

                // Only layouts that contain the divider get one, and it is visible on the last row
                // that is not a Space. For example, with [Check, Check, Space] the last index is
                // 1, so only the second row shows it.
                holder.lastDivider?.let {
                    val lastItemIndex: Int = itemList.indexOfLast { list ->
                        list !is SearchPickItem.Space
                    }
                    if (position == lastItemIndex) {
                        it.visibility = View.VISIBLE
                    } else {
                        it.visibility = View.GONE
                    }
                }
            }
            ViewType.CLEAR_FULL, ViewType.CLEAR_INDENT -> {
                holder as SearchPickViewHolder.Clear
                holder.itemView.setOnClickListener { item.onClick(item) }
                holder.itemView.isSelected = item.selected
                holder.label.text = item.label
                holder.clearButton.setOnClickListener { item.onClearClick(item) }
                // INVISIBLE rather than GONE keeps the button's space, so the label does not shift
                // when the selection changes.
                if (item.selected) {
                    holder.clearButton.visibility = View.VISIBLE
                } else {
                    holder.clearButton.visibility = View.INVISIBLE
                }

                holder.lastDivider?.let {
                    val lastItemIndex: Int = itemList.indexOfLast { list ->
                        list !is SearchPickItem.Space
                    }
                    if (position == lastItemIndex) {
                        it.visibility = View.VISIBLE
                    } else {
                        it.visibility = View.GONE
                    }
                }
            }
            ViewType.CLEAR_TEXT -> {
                holder as SearchPickViewHolder.ClearText
                holder.itemView.setOnClickListener { item.onClick(item) }
                holder.itemView.isSelected = item.selected
                holder.label.text = item.label
                holder.clearButton.setOnClickListener { item.onClearClick(item) }
                if (item.selected) {
                    // selectedText is written only while the row is selected; otherwise the old
                    // text stays in the hidden label.
                    holder.selectedLabel.text = item.selectedText
                    holder.selectedLabel.visibility = View.VISIBLE
                    holder.clearButton.visibility = View.VISIBLE
                } else {
                    holder.selectedLabel.visibility = View.INVISIBLE
                    holder.clearButton.visibility = View.INVISIBLE
                }
            }
            else -> {}
        }
    }

}
