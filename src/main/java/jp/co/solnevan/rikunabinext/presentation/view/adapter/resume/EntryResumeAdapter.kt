/*
 * Serves a fixed, prebuilt list of rows to CommonRecyclerAdapter, which is handed the row-type
 * enum class. Each holder is built by its type's own createViewHolder.
 */
package jp.co.solnevan.rikunabinext.presentation.view.adapter.resume

import jp.co.solnevan.rikunabinext.presentation.view.recycler.CommonRecyclerAdapter

class EntryResumeAdapter(private val items: List<EntryResumeItem>
) : CommonRecyclerAdapter<EntryResumeItem, EntryResumeItemType>(EntryResumeItemType::class.java) {

    // region CommonRecyclerAdapter
    override fun getItem(position: Int) = items[position]

    override fun createHolder(type: EntryResumeItemType) = type.createViewHolder()

    override fun getItemCount() = items.size
    // endregion

    interface OnItemClickListener {
        /**
         * This callback reaches rows through TitleIdAndButtonComponent via ButtonInterface.
         */
        fun onWorkHistoryCheckClick()
    }
}
