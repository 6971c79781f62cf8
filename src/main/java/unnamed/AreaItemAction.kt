package unnamed

import jp.co.solnevan.rikunabinext.data.entity.db.master.LargeAreaDto
import jp.co.solnevan.rikunabinext.presentation.presenter.SearchConditionHelper
import jp.co.solnevan.rikunabinext.presentation.presenter.search.pick.PickLargeAreaListPresenter
import jp.co.solnevan.rikunabinext.presentation.view.adapter.search.pick.SearchPickItem

/**
 * Tap on a large area row: 0 opens its middle areas, 1 (the clear button) removes the large area
 * and everything under it from the condition.
 */
class AreaItemAction(
    private val index: Int,
    private val presenter: PickLargeAreaListPresenter,
    private val areas: List<LargeAreaDto>
) : (SearchPickItem) -> Unit {

    override fun invoke(item: SearchPickItem) {
        if (!presenter.isPickEnabled()) {
            return
        }
        val area = item as SearchPickItem.LargeArea
        when (index) {
            0 -> presenter.onKeywordSelected(area.code)
            else -> {
                areas.firstOrNull { it.largeAreaCode == area.code }?.let {
                    SearchConditionHelper.removeLargeArea(presenter.getSearchCondition(), it)
                }
                presenter.eventDelegate.onReset()
            }
        }
    }
}
