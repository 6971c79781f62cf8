/*
 * Passes condition-menu events straight to a delegate of the same interface and keeps view
 * references in a holder.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.menu.condition

import android.view.View
import android.widget.TextView

import jp.co.solnevan.rikunabinext.R

/**
 * こだわり条件表示Presenter
 */
class MenuSearchConditionPresenter(
    val delegate: MenuSearchConditionEventDelegate
) : MenuSearchConditionEventDelegate {
    /**
     * Read from the delegate on every call, never cached.
     */
    override fun isEnabled(): Boolean = delegate.isEnabled

    override fun onConditionClicked() {
        delegate.onConditionClicked()
    }

    /**
     * ViewHolder
     */
    class ViewHolder(parentView: View) {
        val searchConditionArea = parentView.findViewById<View>(R.id.menu_search_condition_area)!!
        val hopeConditionItem = parentView.findViewById<TextView>(R.id.menu_hope_condition_item)!!
    }

    /**
     * Must be set before anything reads it, or the access throws.
     */
    lateinit var holder: ViewHolder
}
