/*
 * Shows AldeRaItem rows in a RecyclerView. getItemViewType gives the item's ViewType ordinal, and
 * onCreateViewHolder maps that int back to a ViewType, inflates the layout and builds the holder.
 * onBindViewHolder then fills Notification holders from Notification items.
 */
package jp.co.solnevan.rikunabinext.presentation.view.adapter.home.alert

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

class AldeRaRecyclerAdapter(
    val context: Context,
    private val items: ArrayList<AldeRaItem>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        // Both this method and onCreateViewHolder use the ordinal, so the int stays consistent
        // even if the enum entries are reordered.
        return items[position].viewType.ordinal
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        holder as AldeRaViewHolder
        val item = items[position]
        when (item.viewType) {
            AldeRaItem.ViewType.NOTIFICATION -> {
                // These casts hold because only Notification items carry NOTIFICATION, and
                // onCreateViewHolder builds a Notification holder for that type.
                holder as AldeRaViewHolder.Notification
                item as AldeRaItem.Notification

                holder.icon?.setImageDrawable(context.getDrawable(item.iconRes))
                holder.title?.text = item.title
                holder.day?.text = item.description
                holder.frame?.setOnClickListener { item.onClick() }

                // The last notification in the list has no divider below it.
                val lastItemListIndex = items.indexOfLast { it is AldeRaItem.Notification }
                if (position == lastItemListIndex) {
                    holder.divider?.visibility = View.GONE
                } else {
                    // The divider is set back to VISIBLE because a recycled holder may have been
                    // hidden when it last showed the final row.
                    holder.divider?.visibility = View.VISIBLE
                }
            }
            else -> Unit
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val parentContext = parent.context ?: context
        // Any int that matches no ordinal falls back to UNDEFINED.
        val itemViewType = AldeRaItem.ViewType.values().firstOrNull {
            it.ordinal == viewType
        } ?: AldeRaItem.ViewType.UNDEFINED
        val view =
            LayoutInflater.from(parentContext).inflate(itemViewType.layoutRes, parent, false)
        return when (itemViewType) {
            AldeRaItem.ViewType.NOTIFICATION -> AldeRaViewHolder.Notification(view)
            AldeRaItem.ViewType.UNDEFINED -> AldeRaViewHolder.Empty(View(parentContext))
        }
    }
}
