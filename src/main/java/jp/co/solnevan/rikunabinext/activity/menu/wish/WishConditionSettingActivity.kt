package jp.co.solnevan.rikunabinext.activity.menu.wish

import android.content.Context
import android.content.Intent
import android.os.Bundle
import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity
import jp.co.solnevan.rikunabinext.fragment.BaseParentFragment
import jp.co.solnevan.rikunabinext.fragment.menu.wish.WishConditionSettingFragment

/**
 * Hosts the wish (desired) condition setting screen. The mode it was opened in (from the menu or
 * from home) comes in the "extras_key_mode" extra and goes to the fragment as its
 * "arguments_key_mode_overlay" argument.
 */
class WishConditionSettingActivity : CommonFragmentActivity() {

    /**
     * Where the screen was opened from. isNavigable is handed on to HomeActivity when the setting
     * is finished.
     */
    enum class Mode(val isNavigable: Boolean) {
        HOME(false),
        MENU(true),
    }

    override fun createFragment() = WishConditionSettingFragment().apply {
        arguments = Bundle().apply {
            putSerializable("arguments_key_mode_overlay", intent?.getSerializableExtra("extras_key_mode") ?: Mode.HOME)
        }
    }

    override fun createParentFragment(): BaseParentFragment = createFragment()

    override fun shouldShowHeader(): Boolean = true

    companion object {
        /** Opens the screen from home. */
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, WishConditionSettingActivity::class.java)
            intent.putExtra("extras_key_mode", Mode.HOME)
            context.startActivity(intent)
        }
    }
}
