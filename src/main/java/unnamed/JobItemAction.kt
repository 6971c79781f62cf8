package unnamed

import jp.co.solnevan.rikunabinext.data.entity.db.master.LargeJobTypeDto
import jp.co.solnevan.rikunabinext.presentation.presenter.SearchConditionHelper
import jp.co.solnevan.rikunabinext.presentation.presenter.search.pick.PickLargeJobTypeListPresenter
import jp.co.solnevan.rikunabinext.presentation.view.adapter.search.pick.SearchPickItem

/**
 * Tap on a large job type row: 0 opens its middle job types, 1 (the clear button) removes the large
 * job type and everything under it from the condition.
 */
class JobItemAction(
    private val index: Int,
    private val presenter: PickLargeJobTypeListPresenter,
    private val jobTypes: List<LargeJobTypeDto>
) : (SearchPickItem) -> Unit {

    override fun invoke(item: SearchPickItem) {
        if (!presenter.isPickEnabled()) {
            return
        }
        val job = item as SearchPickItem.LargeJob
        when (index) {
            0 -> presenter.onKeywordSelected(job.code)
            else -> {
                jobTypes.firstOrNull { it.categoryCode == job.code }?.let {
                    SearchConditionHelper.removeLargeJobType(presenter.getSearchCondition(), it)
                }
                presenter.delegate.onReset()
            }
        }
    }
}
