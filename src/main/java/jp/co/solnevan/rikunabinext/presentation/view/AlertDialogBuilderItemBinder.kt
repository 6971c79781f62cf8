/*
 * Fills one view of the custom alert dialog with its text and an optional click listener; the show
 * listener calls it once per item.
 */
package jp.co.solnevan.rikunabinext.presentation.view

import android.content.DialogInterface
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.appcompat.app.AlertDialog
import jp.co.solnevan.rikunabinext.R

internal object AlertDialogBuilderItemBinder :
    (AlertDialog, Int, CharSequence?, DialogInterface.OnClickListener?) -> Unit {
    override fun invoke(
        dialog: AlertDialog,
        id: Int,
        message: CharSequence?,
        clickListener: DialogInterface.OnClickListener?
    ) {
        bindDialogItem(dialog, id, message, clickListener)
    }

    /**
     * 引数のdialog,viewIdを使用して、その中の文字列とリスナーを設定します。
     * 文字列がない場合はHide
     */
    fun bindDialogItem(
        dialog: AlertDialog,
        @IdRes id: Int,
        message: CharSequence?,
        clickListener: DialogInterface.OnClickListener?
    ) {
        // Throws if the layout has no view with this id. An empty or null text hides the view, and
        // nothing here makes it visible again.
        val view = dialog.findViewById<TextView>(id)!!
        if (TextUtils.isEmpty(message)) view.visibility = View.GONE
        else if (!TextUtils.isEmpty(message)) view.text = message

        // Without a listener the view gets no click handler. With one, the dialog is not dismissed
        // here, so the listener must dismiss it itself if needed.
        if (clickListener == null) return

        // Maps the view id to the which value passed to onClick: alert_negative gives
        // BUTTON_NEGATIVE, and any id other than the two button ids gives BUTTON_NEUTRAL.
        val which = when (id) {
            R.id.alert_positive -> DialogInterface.BUTTON_POSITIVE
            R.id.alert_negative -> DialogInterface.BUTTON_NEGATIVE
            else -> DialogInterface.BUTTON_NEUTRAL
        }

        view.setOnClickListener { clickListener.onClick(dialog, which) }
    }
}
