/*
 * Holds the row root and its text view for one search condition item, both looked up once when the
 * RecyclerView holder is created.
 */
package jp.co.solnevan.rikunabinext.presentation.view.holder

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import jp.co.solnevan.rikunabinext.R

class SearchConditionSeepItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val item: View = view.findViewById(R.id.search_condition_seep_item)
    val text: TextView = view.findViewById(R.id.search_condition_seep_item_text)
}
