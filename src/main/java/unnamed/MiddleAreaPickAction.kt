package unnamed

import android.content.Context
import jp.co.solnevan.rikunabinext.data.entity.db.master.LargeAreaDto
import jp.co.solnevan.rikunabinext.data.entity.db.master.MiddleAreaDto
import jp.co.solnevan.rikunabinext.presentation.presenter.search.pick.PickMiddleAreaListPresenter
import jp.co.solnevan.rikunabinext.presentation.view.adapter.search.pick.SearchPickItem

/**
 * Tap on a row of the middle area list: 0 is the "All" row, 1 a middle area row (opens its small
 * areas), 2 the clear button of a middle area row (removes that middle area from the condition).
 */
class MiddleAreaPickAction(
    private val index: Int,
    private val presenter: PickMiddleAreaListPresenter,
    largeArea: LargeAreaDto,
    context: Context,
    middleAreas: List<MiddleAreaDto>
) : (SearchPickItem) -> Unit {

    override fun invoke(item: SearchPickItem) {
        if (!presenter.isPickEnabled()) {
            return
        }
        when (index) {
            0 -> PickMiddleAreaListPresenter.toggleAll(presenter, item as SearchPickItem.All)
            1 -> PickMiddleAreaListPresenter.onItemClicked(presenter, item)
            else -> {
                presenter.useCase.applyMiddleAreaWithLargeReset(
                    presenter.searchCondition,
                    presenter.largeAreaCode,
                    (item as SearchPickItem.MiddleArea).code
                )
                presenter.delegate.onReset()
            }
        }
    }
}
