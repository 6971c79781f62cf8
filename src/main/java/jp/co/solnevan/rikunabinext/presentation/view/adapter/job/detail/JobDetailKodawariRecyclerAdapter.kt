/*
 * Binds kodawari tags and show-all rows from itemList into a RecyclerView. It uses each item's
 * ViewType ordinal as the view type and maps it back when creating holders. Tag rows get their
 * text set. Show-all rows call onClickShowAll when tapped. Callers mutate the exposed itemList and
 * must notify the adapter themselves.
 */
package jp.co.solnevan.rikunabinext.presentation.view.adapter.job.detail

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class JobDetailKodawariRecyclerAdapter(
    private val context: Context,
    val itemList: ArrayList<JobDetailKodawariItem>,
    private val onClickShowAll: () -> Unit = {}
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = itemList.size

    override fun getItemViewType(position: Int): Int = itemList[position].viewType.ordinal

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val parentContext = parent.context ?: context
        // An int that matches no ordinal becomes UNDEFINED and ends in the Empty branch below.
        val type = JobDetailKodawariItem.ViewType.values()
            .find { vt -> vt.ordinal == viewType }
            ?: JobDetailKodawariItem.ViewType.UNDEFINED

        val view = LayoutInflater.from(parentContext).inflate(type.layoutRes, parent, false)

        return when (type) {
            JobDetailKodawariItem.ViewType.TAG ->
                JobDetailKodawariViewHolder.Tag(view)
            JobDetailKodawariItem.ViewType.TAG_SIZE_UP ->
                JobDetailKodawariViewHolder.TagSizeUp(view)
            // Both show-all types share one holder, because the only difference is the layout
            // already inflated above.
            JobDetailKodawariItem.ViewType.SHOW_ALL,JobDetailKodawariItem.ViewType.SHOW_ALL_SIZE_UP ->
                JobDetailKodawariViewHolder.ShowAll(view)
            else -> JobDetailKodawariViewHolder.Empty(View(parentContext))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as JobDetailKodawariViewHolder
        when (val item = itemList[position]) {
            is JobDetailKodawariItem.Tag -> {
                val tagItem = item
                viewHolder as JobDetailKodawariViewHolder.Tag
                // Null text leaves the TextView empty.
                viewHolder.text.text = tagItem.text
            }
            is JobDetailKodawariItem.TagSizeUp -> {
                val tagItem = item
                viewHolder as JobDetailKodawariViewHolder.TagSizeUp
                viewHolder.text.text = tagItem.text
            }
            is JobDetailKodawariItem.ShowAll -> {
                // The listener is set on every bind and replaces any earlier one on a recycled
                // holder.
                viewHolder.itemView.setOnClickListener { onClickShowAll() }
            }
            is JobDetailKodawariItem.ShowAllSizeUp -> {
                viewHolder.itemView.setOnClickListener { onClickShowAll() }
            }
        }
    }
}
