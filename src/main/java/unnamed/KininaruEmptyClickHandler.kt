package unnamed

import android.view.View
import jp.co.solnevan.rikunabinext.fragment.menu.resume.ResumeType
import jp.co.solnevan.rikunabinext.presentation.presenter.torvano.TorvanoFromCompanySwitchLayoutPresenter

/**
 * Click on a resume section of the "considering" empty view: 0 is education and qualifications,
 * 1 the hope conditions, 2 the work history. The presenter opens the matching resume page.
 */
class KininaruEmptyClickHandler(
    private val index: Int,
    private val presenter: TorvanoFromCompanySwitchLayoutPresenter
) : (View) -> Unit {

    override fun invoke(view: View) {
        presenter.onResumeTypeChanged(
            when (index) {
                0 -> ResumeType.CONFIRM_ELQ
                1 -> ResumeType.CONFIRM_HOPE_CONDITION
                else -> ResumeType.CONFIRM_WORK_HISTORY
            }
        )
    }
}
