/*
 * Presenter for the display-setting switch: it forwards checked-state changes to a delegate of the
 * same interface and holds the switch view, which must be assigned to holder before use.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.menu.other

import android.view.View

import androidx.appcompat.widget.SwitchCompat

import jp.co.solnevan.rikunabinext.R

class RnnJobOtherDisplaySettingPresenter(
    private val delegate: RnnJobOtherDisplaySettingEventDelegate
) : RnnJobOtherDisplaySettingEventDelegate {

    override fun onDisplaySettingChanged(isChecked: Boolean) {
        delegate.onDisplaySettingChanged(isChecked)
    }

    /** ViewHolder */
    class ViewHolder(view: View) {
        val mediationJobDisplaySwitch =
            view.findViewById<SwitchCompat>(R.id.from_mediation_job_display_switch)!!
    }

    /** ViewHolder */
    lateinit var holder: ViewHolder
}
