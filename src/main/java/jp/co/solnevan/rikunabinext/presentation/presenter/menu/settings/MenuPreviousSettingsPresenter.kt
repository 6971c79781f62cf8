/*
 * Adapts a settings event delegate for the older settings menu by forwarding its calls to the
 * wrapped delegate. A nested holder looks up the settings area and three text items from a root
 * view. holder is lateinit, so it must be assigned before any code reads it.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.menu.settings

import android.view.View
import android.widget.TextView

import jp.co.solnevan.rikunabinext.R

class MenuPreviousSettingsPresenter(
        val eventDelegate: MenuPreviousSettingsEventDelegate
) : MenuPreviousSettingsEventDelegate {

    /**
     * Reading this before assignment throws UninitializedPropertyAccessException.
     */
    lateinit var holder: ViewHolder

    //region EventDelegate Wrapper
    override fun isEnabled(): Boolean = eventDelegate.isEnabled

    override fun openSettingsScreen(type: SettingsChildScreenType) {
        // Passes the requested screen type straight through, with no enabled check here.
        eventDelegate.openSettingsScreen(type)
    }
    //endregion

    class ViewHolder(rootView: View) {
        /**
         * All lookups run once, in the constructor, against the given root view.
         */
        val settingsArea: View = rootView.findViewById(R.id.menu_previous_settings_area)

        /** 希望条件設定メニュー */
        val hopeConditionItem: TextView = rootView.findViewById(R.id.menu_previous_hope_condition_item)

        /** 履歴書メニュー */
        val resumeItem: TextView = rootView.findViewById(R.id.menu_previous_resume_item)

        /** その他設定メニュー */
        val otherSettingsItem: TextView = rootView.findViewById(R.id.menu_previous_other_settings_item)
    }
}
