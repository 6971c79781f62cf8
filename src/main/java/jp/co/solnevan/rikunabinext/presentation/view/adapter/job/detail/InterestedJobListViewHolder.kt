/*
 * Holders for the interested-jobs rows, one per item kind, plus Empty for unknown types.
 */
package jp.co.solnevan.rikunabinext.presentation.view.adapter.job.detail

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import jp.co.solnevan.rikunabinext.presentation.view.holder.CommonNListItemHolder

sealed class InterestedJobListViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    class Empty(view: View) : InterestedJobListViewHolder(view)

    class Title(view: View) : InterestedJobListViewHolder(view)

    class JobCassette(view: View) : InterestedJobListViewHolder(view) {
        lateinit var itemHolder: CommonNListItemHolder
    }

    class Space(view: View) : InterestedJobListViewHolder(view) {
        /**
         * The root view of the layout must be an android.widget.Space, or this cast throws when
         * the holder is built.
         */
        val space = view as android.widget.Space
    }
}
