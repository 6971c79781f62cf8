/*
 * Relays clicks on the condition item to its presenter's click handler.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.menu.condition

import android.view.View

/**
 * こだわり条件OnClickListener
 */
class MenuSearchConditionOnClickListener(
    private val presenter: MenuSearchConditionPresenter
) : View.OnClickListener {
    override fun onClick(v: View) {
        // Clicks are dropped while the delegate reports itself disabled.
        if (!presenter.isEnabled) {
            return
        }

        presenter.onConditionClicked()
    }
}
