package jp.co.solnevan.rikunabinext.fragment

import androidx.annotation.StringRes
import jp.co.solnevan.rikunabinext.R

/**
 * The screens that ask before the user leaves them (the 「離脱抑制ダイアログ」): member registration
 * and the other web views. Each gives the dialog its title and message.
 */
enum class DallavioSuppressionDialogType(@StringRes val titleResId: Int, @StringRes val messageResId: Int) {
    REGISTER(R.string.dallavio_suppression_register_title, R.string.dallavio_suppression_register_message),
    WEBVIEW(R.string.dallavio_suppression_webview_title, R.string.dallavio_suppression_webview_message)
}
