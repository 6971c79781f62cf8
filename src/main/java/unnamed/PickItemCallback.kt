package unnamed

import android.content.Context
import jp.co.solnevan.rikunabinext.data.entity.db.master.JobTypeDto
import jp.co.solnevan.rikunabinext.data.entity.db.master.MiddleJobTypeDto
import jp.co.solnevan.rikunabinext.presentation.presenter.SearchConditionHelper
import jp.co.solnevan.rikunabinext.presentation.presenter.search.pick.PickSmallJobTypeListPresenter
import jp.co.solnevan.rikunabinext.presentation.view.adapter.search.pick.SearchPickItem

/**
 * Tap on a row of the small job type list: 0 is the "All" row (the middle job type), 1 a small
 * job type row. Each tap toggles the row in the condition and then calls onReset.
 */
class PickItemCallback(
    private val index: Int,
    private val presenter: PickSmallJobTypeListPresenter,
    private val middleJobType: MiddleJobTypeDto,
    private val context: Context,
    private val jobTypes: List<JobTypeDto>
) : (SearchPickItem) -> Unit {

    override fun invoke(item: SearchPickItem) {
        if (!presenter.isPickEnabled()) {
            return
        }
        val condition = presenter.searchCondition
        when (index) {
            0 -> if (!item.selected) {
                // Small job types under the middle one are dropped so that the middle one can be added.
                SearchConditionHelper.removeMiddleJobTypes(condition, middleJobType)
                SearchConditionHelper.addMiddleJobTypes(condition, middleJobType)
            } else {
                presenter.jobTypeUseCase.applyMiddleJobTypeToCondition(
                    condition, middleJobType.categoryCode, middleJobType.middleJobTypeCode
                )
            }
            else -> {
                val jobType = jobTypes.firstOrNull { it.code == (item as SearchPickItem.SmallJob).code }
                if (!item.selected) {
                    SearchConditionHelper.addJobTypes(condition, jobType)
                } else {
                    SearchConditionHelper.removeJobTypes(context, condition, jobType)
                }
            }
        }
        presenter.delegate.onReset()
    }
}
