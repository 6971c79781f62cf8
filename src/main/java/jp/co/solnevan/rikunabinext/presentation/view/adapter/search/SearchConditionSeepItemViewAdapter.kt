/*
 * Shows search-condition suggestions as a list of titled items. Each item is marked selected when
 * it is contained in the current condition, and a tap reports the item's position through the
 * optional Callback. The adapter stores the context from onCreateViewHolder and uses it later in
 * onBindViewHolder for the containment check. An A/B check chooses which of two item layouts is
 * inflated.
 */
package jp.co.solnevan.rikunabinext.presentation.view.adapter.search

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.data.entity.SearchCondition
import jp.co.solnevan.rikunabinext.data.entity.mp.search.SearchConditionSeepDto
import jp.co.solnevan.rikunabinext.presentation.view.holder.SearchConditionSeepItemViewHolder
import jp.co.solnevan.rikunabinext.util.AbTestUtil

class SearchConditionSeepItemViewAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var listener: Callback? = null
    /**
     * Set in onCreateViewHolder. While it is still null, bind skips the selection state.
     */
    var context: Context? = null
    val items: ArrayList<SearchConditionSeepDto> = ArrayList()
    /**
     * Each item's selected state is checked against this condition when the item is bound.
     */
    var condition = SearchCondition()

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vh: SearchConditionSeepItemViewHolder = holder as SearchConditionSeepItemViewHolder
        val item = items[position]
        vh.text.text = item.title
        // The selected state comes from isContainsCondition, which uses the stored context and the
        // current condition.
        context?.let { vh.item.isSelected = item.isContainsCondition(it, condition) }

        // A new listener is set on every bind, replacing the one left by the holder's previous
        // row.
        vh.item.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The position is captured at bind time, and the listener is looked up at the
                // moment of the click.
                listener?.onItemClick(position)
            }
        })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val parentContext = parent.context
        context = parentContext
        val parentView: View
        // Checked each time a holder is created, so the emphasis layout is chosen per holder.
        if (AbTestUtil.GalvaNixDialogDesign.isSearchAttentionEmphasis(parentContext)) {
            parentView = LayoutInflater.from(context).inflate(
                R.layout.search_condition_seep_item_emphasis,
                parent,
                false
            )
        } else {
            parentView = LayoutInflater.from(context).inflate(
                R.layout.search_condition_seep_item,
                parent,
                false
            )
        }
        return SearchConditionSeepItemViewHolder(parentView)
    }

    interface Callback {
        fun onItemClick(position: Int)
    }
}
