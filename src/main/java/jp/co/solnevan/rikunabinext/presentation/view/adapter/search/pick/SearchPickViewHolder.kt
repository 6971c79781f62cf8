/*
 * Holds the child views that SearchPickRecyclerAdapter binds for each kind of picker row, looked
 * up once when the holder is created. Space and Empty have nothing to bind. Check, Clear and
 * ClearText each expose the views their layouts contain.
 */
package jp.co.solnevan.rikunabinext.presentation.view.adapter.search.pick

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import jp.co.solnevan.rikunabinext.R

sealed class SearchPickViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    class Space(view: View) : SearchPickViewHolder(view)

    class Check(view: View) : SearchPickViewHolder(view) {
        val label: TextView = view.findViewById(R.id.search_pick_item_label)
        /**
         * Nullable because findViewById returns null when the inflated layout has no such view,
         * and the adapter then skips the divider.
         */
        val lastDivider: View? = view.findViewById(R.id.search_pick_item_last_divider)
    }

    class Clear(view: View) : SearchPickViewHolder(view) {
        val label: TextView = view.findViewById(R.id.search_pick_item_label)
        val clearButton: ImageView = view.findViewById(R.id.search_pick_item_clear)
        val lastDivider: View? = view.findViewById(R.id.search_pick_item_last_divider)
    }

    class ClearText(view: View) : SearchPickViewHolder(view) {
        val label: TextView = view.findViewById(R.id.search_pick_item_label)
        val clearButton: ImageView = view.findViewById(R.id.search_pick_item_clear)
        val selectedLabel: TextView = view.findViewById(R.id.search_pick_item_selected_label)
    }

    class Empty(view: View) : SearchPickViewHolder(view)
}
