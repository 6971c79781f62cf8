package unnamed

import android.view.View
import jp.co.solnevan.rikunabinext.presentation.presenter.job.detail.EntryCompleteVariableButtonType

/**
 * Click on one of the two fixed action buttons of the entry-complete dialog: position 0 is HOME,
 * 1 is CLOSE, the two unlabeled types of EntryCompleteVariableButtonType.
 */
class ActionClickListener(
    private val position: Int,
    private val onClick: (EntryCompleteVariableButtonType) -> Unit
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (position) {
            0 -> onClick(EntryCompleteVariableButtonType.HOME)
            else -> onClick(EntryCompleteVariableButtonType.CLOSE)
        }
    }
}
