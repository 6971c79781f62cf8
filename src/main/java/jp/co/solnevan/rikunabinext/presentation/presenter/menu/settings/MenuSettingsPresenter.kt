/*
 * Wraps a settings event delegate for the settings menu by forwarding the enabled query and both
 * click events to it. A nested holder finds the settings area and two text items once from a root
 * view. holder is lateinit and must be set before use.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.menu.settings

import android.view.View
import android.widget.TextView

import jp.co.solnevan.rikunabinext.R

class MenuSettingsPresenter(
        val eventDelegate: MenuSettingsEventDelegate
) : MenuSettingsEventDelegate {

    lateinit var holder: ViewHolder

    //region EventDelegate Wrapper
    override fun isEnabled(): Boolean = eventDelegate.isEnabled

    /**
     * Forwards the click as-is; this call does not consult isEnabled.
     */
    override fun onSettingsItemClicked() {
        eventDelegate.onSettingsItemClicked()
    }

    override fun onOtherSettingsClicked() {
        eventDelegate.onOtherSettingsClicked()
    }
    //endregion

    class ViewHolder(rootView: View) {
        /**
         * All views are resolved once, when the holder is constructed.
         */
        val settingsArea: View = rootView.findViewById(R.id.menu_setting_area)

        /** 履歴書公開ブロックメニュー */
        val resumeReleaseBlockItem: TextView = rootView.findViewById(R.id.menu_resume_release_block_item)

        /** その他設定メニュー */
        val otherSettingsItem: TextView = rootView.findViewById(R.id.menu_other_settings_item)
    }
}
