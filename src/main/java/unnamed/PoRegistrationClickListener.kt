package unnamed

import android.view.View
import jp.co.solnevan.rikunabinext.presentation.presenter.home.dialog.PoRegistrationPromotionDialogPresenter

/**
 * Click on a button of the registration promotion dialog: 0 is the confirm button, 1 the cancel button.
 */
class PoRegistrationClickListener(private val index: Int, private val presenter: PoRegistrationPromotionDialogPresenter) :
    View.OnClickListener {

    override fun onClick(view: View) {
        when (index) {
            0 -> presenter.onConfirm()
            else -> presenter.onCancel()
        }
    }
}
