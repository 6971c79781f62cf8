/*
 * Adapts the clear-button list adapter to the large kodawari list by supplying the row layout and
 * a row holder with an extra selected label. On each bind it marks the label selected for chosen
 * items and shows the matching names, read from the owning fragment's searchCondition. Subclasses
 * must supply that fragment.
 */
package jp.co.solnevan.rikunabinext.presentation.view.adapter

import android.content.Context
import android.view.View
import android.widget.TextView
import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.data.entity.db.master.KodawariDto
import jp.co.solnevan.rikunabinext.fragment.search.refine.RefineLargeKodawariListFragment
import jp.co.solnevan.rikunabinext.presentation.presenter.SearchConditionHelper

abstract class RefineLargeKodawariListAdapter(context: Context, callback: WithClearButtonListViewAdapter.Callback<Any?>) :
    WithClearButtonListViewAdapter<Any?>(context, callback) {

    /** このアダプターを持つフラグメント */
    abstract val fragment: RefineLargeKodawariListFragment

    override fun getLayoutId(): Int {
        return R.layout.search_refine_list_item_kodawari_large
    }

    /**
     * Returns this class's ViewHolder so bindViewHolder can cast back to it.
     */
    override fun createViewHolder(`view`: View): ListViewHolderImpl {
        return ViewHolder(`view`)
    }

    override fun bindViewHolder(holderImpl: ListViewHolderImpl, item: Any, position: Int) {
        // Although the adapter is typed Any?, every item must be a KodawariDto or this cast
        // throws.
        val dto = item as KodawariDto
        // The base class binds the shared parts first; only the selected state and label are added
        // here.
        super.bindViewHolder(holderImpl, dto, position)
        val viewHolder = holderImpl as ViewHolder
        viewHolder.label.isSelected = isSelected(dto)
        if (isSelected(dto)) {
            viewHolder.selectedLabel?.text = SearchConditionHelper.getMatchingKodawariNames(fragment.searchCondition, dto)
            viewHolder.selectedLabel?.setVisibility(View.VISIBLE)
        } else {
            // Hidden for unselected items so a recycled row does not keep an earlier label.
            viewHolder.selectedLabel?.setVisibility(View.GONE)
        }
    }

    class ViewHolder(`view`: View) : WithClearButtonListViewAdapter.ViewHolder(`view`) {
        /**
         * Nullable because findViewById returns null when the row layout lacks this id.
         */
        var selectedLabel: TextView?

        init {
            selectedLabel = `view`.findViewById(R.id.refine_list_item_selected_label)
        }
    }
}
