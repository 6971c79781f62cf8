package unnamed

import android.view.View
import jp.co.solnevan.rikunabinext.presentation.presenter.job.detail.EntryCompleteVariableButtonType

/**
 * Click on one of the two variable buttons of the entry-complete dialog (position 0 is the first,
 * 1 the second): passes the button's type to the dialog's callback.
 */
class VariableButtonClickListener(
    private val position: Int,
    private val type: EntryCompleteVariableButtonType,
    private val onClick: (EntryCompleteVariableButtonType) -> Unit
) : View.OnClickListener {

    override fun onClick(view: View) {
        onClick(type)
    }
}
