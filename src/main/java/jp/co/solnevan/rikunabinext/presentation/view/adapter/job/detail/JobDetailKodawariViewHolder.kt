/*
 * Holders for the kodawari rows; the tag holders find their TextView once, when they are built.
 */
package jp.co.solnevan.rikunabinext.presentation.view.adapter.job.detail

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import jp.co.solnevan.rikunabinext.R

sealed class JobDetailKodawariViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    class Tag(view: View) : JobDetailKodawariViewHolder(view) {
        val text: TextView = view.findViewById<TextView>(R.id.job_detail_kodawari_tag_text)
    }

    class TagSizeUp(view: View) : JobDetailKodawariViewHolder(view) {
        /**
         * Both tag holders look up the same id, so both tag layouts must contain a TextView with
         * this id.
         */
        val text: TextView = view.findViewById<TextView>(R.id.job_detail_kodawari_tag_text)
    }

    class ShowAll(view: View) : JobDetailKodawariViewHolder(view)

    class Empty(view: View) : JobDetailKodawariViewHolder(view)
}
