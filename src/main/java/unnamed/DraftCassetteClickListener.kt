package unnamed

import android.view.View
import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry
import jp.co.solnevan.rikunabinext.presentation.view.adapter.history.EntryNListItemEventCallback

/**
 * Click on a draft cassette: 0 is the cassette itself, 1 the "considering" icon, which toggles it.
 */
class DraftCassetteClickListener(
    private val type: Int,
    private val position: Int,
    private val callback: EntryNListItemEventCallback,
    private val entry: CommonNListJobEntry
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (type) {
            0 -> callback.onEntryClick(view, entry, position)
            else -> callback.onEntryToggle(view, entry, position, !entry.examinationAlreadyAdd)
        }
    }
}
