/*
 * Each constant pairs one row layout with the view holder built for it: createViewHolder inflates
 * the constant's own layout and wraps it in the holder that constant chooses. PRE_TEXT and
 * POST_TEXT share one holder setup.
 */
package app.template

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import jp.co.solnevan.rikunabinext.R

/**
 * The row types of the input template list. The ordinal is the row's view type (TemplateItem's
 * viewType); isSelectable tells the rows whose text goes into the message.
 */
enum class ApiSession(@LayoutRes private val layoutId: Int, val isSelectable: Boolean) {
    PRE_TEXT(R.layout.input_template_item_prev_text, true) {
        override fun createViewHolder(parent: ViewGroup): TemplateItemViewHolder = TextItemViewHolder(inflateItem(parent), 1)
    },
    DATE(R.layout.input_template_item_date, true) {
        override fun createViewHolder(parent: ViewGroup): TemplateItemViewHolder = DateItemViewHolder(inflateItem(parent))
    },
    /**
     * Same holder class as the text rows, but built with 0 where PRE_TEXT and POST_TEXT pass 1.
     */
    INPUT(R.layout.input_template_item_input, false) {
        override fun createViewHolder(parent: ViewGroup): TemplateItemViewHolder = TextItemViewHolder(inflateItem(parent), 0)
    },
    POST_TEXT(R.layout.input_template_item_post_text, true) {
        override fun createViewHolder(parent: ViewGroup): TemplateItemViewHolder = TextItemViewHolder(inflateItem(parent), 1)
    };

    @JvmField
    val viewType: Int = ordinal

    /**
     * Always equals viewType. Reordering the constants changes both: POST_TEXT is 3 only while it
     * stays fourth.
     */
    @JvmField
    val code: Int = ordinal

    /**
     * Inflated against parent for its layout params but not attached; the caller adds the row.
     */
    protected fun inflateItem(parent: ViewGroup) = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)

    abstract fun createViewHolder(parent: ViewGroup): TemplateItemViewHolder

    companion object
}
