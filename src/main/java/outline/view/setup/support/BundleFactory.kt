package outline.view.setup.support

import android.view.View
import jp.co.solnevan.rikunabinext.presentation.presenter.menu.settings.wish.WishConditionItemType
import jp.co.solnevan.rikunabinext.presentation.presenter.menu.settings.wish.WishConditionSettingTopItemPresenter

/**
 * Wires the rows of the wish condition top screen. Each row's click number stands for one item:
 * 0 keyword, 1 exclude keyword, 2 area, 3 job type, 4 income, 5 kodawari, 6 employment,
 * 7 establishment, 8 business, 9 skill.
 */
object BundleFactory {

    private val ITEM_TYPES = arrayOf(
        WishConditionItemType.KEYWORD,
        WishConditionItemType.EXCLUDE_KEYWORD,
        WishConditionItemType.AREA,
        WishConditionItemType.JOB_TYPE,
        WishConditionItemType.INCOME,
        WishConditionItemType.KODAWARI,
        WishConditionItemType.EMPLOYMENT,
        WishConditionItemType.ESTABLISHMENT,
        WishConditionItemType.BUSINESS,
        WishConditionItemType.SKILL
    )

    /** A click on the row opens the item's setting through presenter.onItemSelected. */
    fun setupItemLayout(id: Int, presenter: WishConditionSettingTopItemPresenter, layout: View) {
        layout.setOnClickListener {
            // While the presenter is disabled, clicks do nothing.
            if (presenter.isEnabled) {
                presenter.onItemSelected(ITEM_TYPES[id])
            }
        }
    }

    /** A click on the row's clear button clears the item. */
    fun setupClearButton(presenter: WishConditionSettingTopItemPresenter, layout: View,
                         type: WishConditionItemType, clearButton: View) {
        clearButton.setOnClickListener(WishConditionSettingTopItemPresenter.ClearClickListener(presenter, layout, type))
    }
}
