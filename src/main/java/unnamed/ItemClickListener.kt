package unnamed

import android.view.View
import jp.co.solnevan.rikunabinext.presentation.view.adapter.EmptyItem

/**
 * Click on a tab of the "considering" header of an empty list: 0 is the company tab, 1 the job tab.
 */
class ItemClickListener(private val index: Int, private val item: EmptyItem.TorvanoMyselfHeader) :
    View.OnClickListener {

    override fun onClick(view: View) {
        when (index) {
            0 -> item.doClickCompany(view)
            else -> item.doClickJob(view)
        }
    }
}
