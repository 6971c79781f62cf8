package unnamed

import android.content.Context
import jp.co.solnevan.rikunabinext.data.entity.db.master.LargeAreaDto
import jp.co.solnevan.rikunabinext.data.entity.db.master.MiddleAreaDto
import jp.co.solnevan.rikunabinext.presentation.presenter.search.pick.PickMiddleAreaListPresenter
import jp.co.solnevan.rikunabinext.presentation.view.adapter.search.pick.SearchPickItem

/**
 * Tap on a row of a large area whose middle areas are picked directly (no small area level):
 * 0 is the "All" row, 1 a middle area row.
 */
class FlatAreaPickAction(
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
            else -> PickMiddleAreaListPresenter.onItemClicked(presenter, item)
        }
    }
}
