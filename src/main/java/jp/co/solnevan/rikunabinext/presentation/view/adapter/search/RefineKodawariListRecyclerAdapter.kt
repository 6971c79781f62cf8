/*
 * Binds kodawari rows to a RecyclerView. Each row's view type ordinal becomes the integer view
 * type. onCreateViewHolder maps that integer back to the enum, inflates the matching layout and
 * wraps it in the matching holder subclass. onBindViewHolder then casts the holder and the row to
 * that same subclass pair. The list is a public var, so a caller can replace or change it.
 */
package jp.co.solnevan.rikunabinext.presentation.view.adapter.search

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import unnamed.KodawariClickListener

/**
 * こだわり条件一覧画面のRecyclerView用Adapter.
 */
class RefineKodawariListRecyclerAdapter(
    val context: Context,
    var items: ArrayList<RefineKodawariListItem> = ArrayList()
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = items.count()

    /**
     * Read back in onCreateViewHolder through ViewType.values(), so the two methods must use the
     * same ordinal mapping.
     */
    override fun getItemViewType(position: Int): Int = items[position].viewType.ordinal

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The casts hold because onCreateViewHolder creates the holder subclass that matches each
        // view type.
        val vh = holder as RefineKodawariListViewHolder
        val item = items[position]
        when (item.viewType) {
            // The header, divider and undefined rows use static layouts and have nothing to bind.
            RefineKodawariListItem.ViewType.HEADER -> {
            }

            RefineKodawariListItem.ViewType.TITLE -> {
                vh as RefineKodawariListViewHolder.Title
                item as RefineKodawariListItem.Title
                vh.textView.text = item.text
            }

            RefineKodawariListItem.ViewType.KODAWARI_CELL -> {
                vh as RefineKodawariListViewHolder.KodawariCell
                item as RefineKodawariListItem.KodawariCell
                vh.firstTextView.apply {
                    text = item.dto1.name
                    isSelected = item.isSelected(item.dto1)
                    // The first cell passes index 0 together with the whole item, and the second
                    // cell passes 1.
                    setOnClickListener(KodawariClickListener(0, item))
                }
                val secondDto = item.secondDto
                // Holders are recycled, so the second cell is made visible again when it has data.
                // INVISIBLE keeps its space in the layout, so a lone first cell keeps the same
                // position.
                if (secondDto != null) {
                    vh.secondTextView.apply {
                        text = secondDto.name
                        isSelected = item.isSelected(secondDto)
                        setOnClickListener(KodawariClickListener(1, item))
                        visibility = View.VISIBLE
                    }
                } else {
                    vh.secondTextView.visibility = View.INVISIBLE
                }
            }

            RefineKodawariListItem.ViewType.DIVIDER -> {
            }

            RefineKodawariListItem.ViewType.SPACE -> {
                vh as RefineKodawariListViewHolder.Space
                item as RefineKodawariListItem.Space
                // Changes the height on the existing layout params instead of replacing them.
                vh.spaceView.layoutParams.height = item.height
            }

            RefineKodawariListItem.ViewType.UNDEFINED -> {
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context ?: context
        // An integer that matches no ordinal falls back to UNDEFINED instead of throwing.
        val itemType = RefineKodawariListItem.ViewType.values().firstOrNull {
            it.ordinal == viewType
        } ?: RefineKodawariListItem.ViewType.UNDEFINED
        val parentView = LayoutInflater.from(context).inflate(itemType.layoutResId, parent, false)
        return when (itemType) {
            RefineKodawariListItem.ViewType.HEADER -> RefineKodawariListViewHolder.Header(parentView)
            RefineKodawariListItem.ViewType.TITLE -> RefineKodawariListViewHolder.Title(parentView)
            RefineKodawariListItem.ViewType.KODAWARI_CELL -> RefineKodawariListViewHolder.KodawariCell(parentView)
            RefineKodawariListItem.ViewType.DIVIDER -> RefineKodawariListViewHolder.Divider(parentView)
            RefineKodawariListItem.ViewType.SPACE -> RefineKodawariListViewHolder.Space(parentView)
            // UNDEFINED rows get a holder around a new empty View instead of the inflated one.
            RefineKodawariListItem.ViewType.UNDEFINED -> RefineKodawariListViewHolder.Empty(View(context))
        }
    }

}
