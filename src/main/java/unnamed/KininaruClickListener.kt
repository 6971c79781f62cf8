package unnamed

import android.view.View
import jp.co.solnevan.rikunabinext.presentation.view.adapter.NotLoginItem

/**
 * Click on a tab of the "considering" header while logged out: 0 is the company tab, 1 the job tab.
 */
class KininaruClickListener(private val index: Int, private val item: NotLoginItem.TorvanoMyselfHeader) :
    View.OnClickListener {

    override fun onClick(view: View) {
        when (index) {
            0 -> item.doClickCompany(view)
            else -> item.doClickJob(view)
        }
    }
}
