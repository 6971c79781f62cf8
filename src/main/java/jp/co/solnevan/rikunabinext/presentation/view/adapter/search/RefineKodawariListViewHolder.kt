/*
 * Holders for each kodawari row kind. Each holder resolves its child views once, at construction,
 * from the layout that the adapter inflates for that view type.
 */
package jp.co.solnevan.rikunabinext.presentation.view.adapter.search

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import jp.co.solnevan.rikunabinext.R

sealed class RefineKodawariListViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    class Header(view: View) : RefineKodawariListViewHolder(view)

    class Title(view: View) : RefineKodawariListViewHolder(view) {
        /**
         * The title layout's root view must itself be a TextView, or this cast throws.
         */
        val textView: TextView = view as TextView
    }

    class KodawariCell(view: View) : RefineKodawariListViewHolder(view) {
        /**
         * The cell layout must contain both ids, because findViewById is typed as non-null here.
         */
        val firstTextView: TextView = view.findViewById(R.id.refine_kodawari_list_cell_1)
        val secondTextView: TextView = view.findViewById(R.id.refine_kodawari_list_cell_2)
    }

    class Divider(view: View) : RefineKodawariListViewHolder(view)

    class Space(view: View) : RefineKodawariListViewHolder(view) {
        /**
         * The space layout's root must be an android.widget.Space.
         */
        val spaceView: android.widget.Space = view as android.widget.Space
    }

    class Empty(view: View) : RefineKodawariListViewHolder(view)
}
