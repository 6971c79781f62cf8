/*
 * Handles a tap on an employment row in the pick list. When picking is enabled, it toggles the
 * row's selected flag and adds or removes the matching employment master entry in the presenter's
 * search condition. It then calls onReset on the presenter's event delegate. The master list comes
 * from the presenter's use case and is loaded the first time it is found empty.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.search.pick

import android.text.TextUtils
import jp.co.solnevan.rikunabinext.data.entity.db.master.EmploymentDto
import jp.co.solnevan.rikunabinext.presentation.presenter.SearchConditionHelper
import jp.co.solnevan.rikunabinext.presentation.view.adapter.search.pick.SearchPickItem

class PickEmploymentCreateItemListLambda(val presenter: PickEmploymentListPresenter,
                                         val list: List<*>) : (SearchPickItem) -> Unit {
    override fun invoke(item: SearchPickItem) {
        // isPickEnabled and getSearchCondition reach the event delegate through the presenter's
        // interface delegation, so the delegate alone decides whether taps count.
        if (!presenter.isPickEnabled()) {
            return
        }

        // Only Employment rows may be passed here; any other item subtype makes this cast throw
        // ClassCastException.
        val employment = item as SearchPickItem.Employment
        if (!employment.selected) {
            val useCase = presenter.useCase
            val condition = presenter.getSearchCondition()
            // useCase is lateinit and must be assigned before the first tap. If loading leaves the
            // list empty, every later tap tries to load it again.
            if (useCase.employments.isEmpty()) {
                useCase.loadEmployments()
            }
            // If no entry's code equals the row's code, the condition is left unchanged but the item
            // still flips.
            val dto: EmploymentDto? = useCase.employments.firstOrNull { TextUtils.equals(employment.code, it.code) }
            if (dto != null) {
                SearchConditionHelper.addEmployment(condition, dto)
            }

            employment.selected = true
        } else {
            val useCase = presenter.useCase
            val condition = presenter.getSearchCondition()
            if (useCase.employments.isEmpty()) {
                useCase.loadEmployments()
            }
            val dto: EmploymentDto? = useCase.employments.firstOrNull { TextUtils.equals(employment.code, it.code) }
            if (dto != null) {
                SearchConditionHelper.removeEmployment(condition, dto)
            }

            employment.selected = false
        }

        // onReset runs after an add, after a removal, and when no master entry matched.
        presenter.eventDelegate.onReset()
    }
}
