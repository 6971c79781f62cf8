package unnamed

import android.view.View
import jp.co.solnevan.rikunabinext.presentation.view.adapter.search.RefineKodawariListItem

/**
 * Click on one of the two entries of a kodawari cell: 0 is the first entry, 1 the second.
 */
class KodawariClickListener(private val index: Int, private val item: RefineKodawariListItem.KodawariCell) :
    View.OnClickListener {

    override fun onClick(view: View) {
        when (index) {
            0 -> item.onClick(item.dto1)
            else -> item.secondDto?.let { item.onClick(it) }
        }
    }
}
