package unnamed

import jp.co.solnevan.rikunabinext.data.entity.db.master.KodawariDto
import jp.co.solnevan.rikunabinext.presentation.presenter.SearchConditionHelper
import jp.co.solnevan.rikunabinext.presentation.presenter.search.pick.PickLargeKodawariListPresenter
import jp.co.solnevan.rikunabinext.presentation.view.adapter.search.pick.SearchPickItem

/**
 * Tap on a kodawari category row: 0 opens the kodawari of its sysCode, 1 (the clear button) removes
 * every kodawari of that sysCode from the condition.
 */
class PickItemHandler(
    private val index: Int,
    private val presenter: PickLargeKodawariListPresenter,
    private val kodawariList: List<KodawariDto>
) : (SearchPickItem) -> Unit {

    override fun invoke(item: SearchPickItem) {
        if (!presenter.isPickEnabled()) {
            return
        }
        val kodawari = item as SearchPickItem.LargeKodawari
        when (index) {
            0 -> presenter.onKeywordSelected(kodawari.code)
            else -> {
                kodawariList.firstOrNull { it.sysCode == kodawari.code }?.let {
                    SearchConditionHelper.removeKodawariBySysCode(presenter.getSearchCondition(), it)
                }
                presenter.delegate.onReset()
            }
        }
    }
}
