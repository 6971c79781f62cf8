/*
 * Configures an AlertDialog that uses R.layout.alert_dialog. The title, message and button fields
 * are only stored here; AlertDialogBuilderOnShowListener reads them when the dialog is shown, so
 * values changed after build() but before show() still appear.
 */
package jp.co.solnevan.rikunabinext.presentation.view

import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import jp.co.solnevan.rikunabinext.R

/**
 * 通常のAndroid Dialog(AlertDialog)をカスタムレイアウトで利用するためのBuilder
 * */
class AlertDialogBuilder(val context: Context) {
    val dialogBuilder = AlertDialog.Builder(context)

    data class ButtonInfo(val text: CharSequence?, val listener: DialogInterface.OnClickListener?)

    var title: CharSequence? = null
    var message: CharSequence? = null
    var positiveButton: ButtonInfo? = null
    var negativeButton: ButtonInfo? = null

    init {
        dialogBuilder.setView(R.layout.alert_dialog)
    }

    /**
     * Creates the dialog; the texts and listeners are bound when it is shown.
     */
    fun build(): AlertDialog {
        // Each call creates a separate dialog, each with its own show listener that reads this
        // builder.
        val dialog = dialogBuilder.create()
        dialog.setOnShowListener(AlertDialogBuilderOnShowListener(this, dialog))
        return dialog
    }
}
