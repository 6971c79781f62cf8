/*
 * Models the rows of the kodawari refine list, with each subclass fixing its view type through the
 * constructor. The adapter uses the view type both to pick the layout to inflate and to cast the
 * row back to its subclass when binding.
 */
package jp.co.solnevan.rikunabinext.presentation.view.adapter.search

import androidx.annotation.LayoutRes
import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.data.entity.db.master.KodawariDto

sealed class RefineKodawariListItem(val viewType: ViewType) {

    /**
     * The ordinal is used as the RecyclerView view type and mapped back again, so reordering
     * constants changes those integers. UNDEFINED carries 0 instead of a layout.
     */
    enum class ViewType(@LayoutRes val layoutResId: Int) {
        UNDEFINED(0),
        HEADER(R.layout.item_refine_kodawari_list_header),
        TITLE(R.layout.item_refine_kodawari_list_title),
        KODAWARI_CELL(R.layout.item_refine_kodawari_list_cell),
        DIVIDER(R.layout.item_refine_kodawari_list_divider),
        SPACE(R.layout.item_refine_kodawari_list_space);

        companion object
    }

    class Header : RefineKodawariListItem(ViewType.HEADER)

    class Title(val text: String) : RefineKodawariListItem(ViewType.TITLE)

    /**
     * One row shows one or two choices side by side. A null secondDto leaves the second slot
     * hidden, and isSelected is asked again on every bind.
     */
    class KodawariCell(
        val dto1: KodawariDto,
        val secondDto: KodawariDto?,
        val isSelected: ((KodawariDto) -> Boolean),
        val onClick: ((KodawariDto) -> Unit)
    ) : RefineKodawariListItem(ViewType.KODAWARI_CELL)

    class Divider : RefineKodawariListItem(ViewType.DIVIDER)

    /**
     * Assigned directly to the Space's layout height, so the value is in pixels.
     */
    class Space(val height: Int) : RefineKodawariListItem(ViewType.SPACE)
}
