/*
 * Runs the caller's action, then swaps the collapsed offer block for the expanded list. It
 * restores the full text that OpenOfferExpandableView.ellipsizeText stored in the collapse view's
 * tag.
 */
package jp.co.solnevan.rikunabinext.presentation.view

import android.text.TextUtils
import android.view.View

class CollapseClickListener(
    private val expandableView: OpenOfferExpandableView,
    private val action: () -> Unit
) : View.OnClickListener {
    override fun onClick(v: View?) {
        action()
        expandableView.viewHolder.collapseTextView?.let {
            it.isEnabled = false
            it.visibility = View.VISIBLE
            val cachedText = it.tag as? String
            // A null or empty tag keeps the text currently shown.
            if (!TextUtils.isEmpty(cachedText)) {
                it.text = cachedText
            }
        }
        expandableView.viewHolder.collapseBottomSpace?.visibility = View.GONE
        expandableView.viewHolder.readMoreView?.visibility = View.GONE
        expandableView.viewHolder.expandView?.setText {
            expandableView.viewHolder.collapseView?.visibility = View.GONE
        }
    }
}
