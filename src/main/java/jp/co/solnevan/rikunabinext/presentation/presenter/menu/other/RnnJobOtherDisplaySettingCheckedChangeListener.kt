/*
 * Forwards each checked-state change of the display switch to the presenter, passing only the new
 * state and ignoring which button changed.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.menu.other

import android.widget.CompoundButton

class RnnJobOtherDisplaySettingCheckedChangeListener(
    private val presenter: RnnJobOtherDisplaySettingPresenter
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        presenter.onDisplaySettingChanged(isChecked)
    }
}
