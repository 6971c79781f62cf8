package jp.co.solnevan.rikunabinext.presentation.presenter.search.pick

import android.text.TextUtils
import jp.co.solnevan.rikunabinext.data.entity.db.master.IncomeDto
import jp.co.solnevan.rikunabinext.presentation.presenter.SearchConditionHelper
import jp.co.solnevan.rikunabinext.presentation.view.adapter.search.pick.SearchPickItem

class PickIncomeCreateItemListLambda(val presenter: PickIncomeListPresenter,
                                     val list: List<*>) : (SearchPickItem) -> Unit {
    override fun invoke(item: SearchPickItem) {
        // While picking is disabled, a tap changes nothing and onReset is not called.
        if (!presenter.isPickEnabled()) {
            return
        }

        // Any item type other than Income throws ClassCastException here.
        val income = item as SearchPickItem.Income
        if (!income.selected) {
            val useCase = presenter.useCase
            val condition = presenter.getSearchCondition()
            // The master list is loaded on first use so the lookup below can match.
            if (useCase.incomeList.isEmpty()) {
                useCase.loadIncomeList()
            }
            // If no entry matches parentCode, the condition is untouched but the selection still
            // flips.
            val dto: IncomeDto? = useCase.incomeList.firstOrNull { TextUtils.equals(income.parentCode, it.code) }
            if (dto != null) {
                SearchConditionHelper.addIncome(condition, dto)
            }

            income.selected = true
        } else {
            val useCase = presenter.useCase
            val condition = presenter.getSearchCondition()
            if (useCase.incomeList.isEmpty()) {
                useCase.loadIncomeList()
            }
            val dto: IncomeDto? = useCase.incomeList.firstOrNull { TextUtils.equals(income.parentCode, it.code) }
            if (dto != null) {
                SearchConditionHelper.removeIncome(condition, dto)
            }

            income.selected = false
        }

        // Called after every accepted toggle.
        presenter.eventDelegate.onReset()
    }
}
