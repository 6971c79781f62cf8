/*
 * Handles a tap on an income row in the pick list. If the event delegate allows picking, it flips
 * the row's selected flag and adds or removes the income master entry with the same code in the
 * presenter's search condition. It then calls onReset. The income master list lives on the
 * presenter's use case and is loaded when found empty.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.search.pick

import android.text.TextUtils
import jp.co.solnevan.rikunabinext.data.entity.db.master.IncomeDto
import jp.co.solnevan.rikunabinext.presentation.presenter.SearchConditionHelper
import jp.co.solnevan.rikunabinext.presentation.view.adapter.search.pick.SearchPickItem

class PickIncomeCreateItemListLambda(val presenter: PickIncomeListPresenter,
                                     val list: List<*>) : (SearchPickItem) -> Unit {
    override fun invoke(item: SearchPickItem) {
        // The check goes through the presenter's delegation to eventDelegate; when it returns
        // false, the tap changes neither the condition nor the row.
        if (!presenter.isPickEnabled()) {
            return
        }

        // Only Income rows are valid here; any other SearchPickItem subtype makes this cast throw
        // ClassCastException.
        val income = item as SearchPickItem.Income
        if (!income.selected) {
            val useCase = presenter.useCase
            val condition = presenter.getSearchCondition()
            // useCase is lateinit, so it must be set before any tap. A list that is still empty
            // after loading is loaded again on the next tap.
            if (useCase.incomes.isEmpty()) {
                useCase.loadIncomes()
            }
            // If no entry matches the row's code, the condition is untouched but the selection still
            // flips.
            val dto: IncomeDto? = useCase.incomes.firstOrNull { TextUtils.equals(income.code, it.code) }
            if (dto != null) {
                SearchConditionHelper.addIncome(condition, dto)
            }

            // The flag is set whether or not a master entry matched.
            income.selected = true
        } else {
            val useCase = presenter.useCase
            val condition = presenter.getSearchCondition()
            if (useCase.incomes.isEmpty()) {
                useCase.loadIncomes()
            }
            val dto: IncomeDto? = useCase.incomes.firstOrNull { TextUtils.equals(income.code, it.code) }
            if (dto != null) {
                SearchConditionHelper.removeIncome(condition, dto)
            }

            income.selected = false
        }

        // This runs after every accepted tap, whether it selected or deselected the row.
        presenter.eventDelegate.onReset()
    }
}
