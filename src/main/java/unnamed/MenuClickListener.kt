package unnamed

import android.view.View
import jp.co.solnevan.rikunabinext.data.store.api.WebApiConstants
import jp.co.solnevan.rikunabinext.presentation.presenter.menu.other.OtherMenuSettingChildScreenType
import jp.co.solnevan.rikunabinext.presentation.presenter.menu.other.OtherMenuSettingsPresenter

/**
 * Click listener of one row of the other-settings menu. The index is the row's position: 0
 * notifications, 1 jobs from other services, 2 job list display, 3 job change status, 4 the
 * detailed settings on the member's web page. Taps are ignored while the presenter is disabled.
 */
class MenuClickListener(private val index: Int, private val presenter: OtherMenuSettingsPresenter) : View.OnClickListener {
    override fun onClick(v: View) {
        if (!presenter.isEnabled()) return
        when (index) {
            0 -> presenter.openChildScreen(OtherMenuSettingChildScreenType.NOTIFICATION)
            1 -> presenter.openChildScreen(OtherMenuSettingChildScreenType.RNN_JOB_OTHER_DISPLAY_SETTING)
            2 -> presenter.openChildScreen(OtherMenuSettingChildScreenType.SHOW_JOB_SETTING)
            3 -> presenter.openChildScreen(OtherMenuSettingChildScreenType.JOB_CHANGE_STATUS)
            else -> presenter.openUrl(WebApiConstants.URLS.MEMBER_ONLY_URL)
        }
    }
}
