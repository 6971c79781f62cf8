/*
 * Each time the dialog is shown, binds the builder's current title, message and two buttons into
 * its views. Title and message get no listener, and a button with no ButtonInfo gets a null text,
 * so it is hidden.
 */
package jp.co.solnevan.rikunabinext.presentation.view

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import jp.co.solnevan.rikunabinext.R

/**
 * AlertDialogの表示時に実行するリスナー
 * テキストの有効、無効判定でボタンを表示/非表示とします
 */
internal class AlertDialogBuilderOnShowListener(
    private val builder: AlertDialogBuilder,
    private val dialog: AlertDialog
) : DialogInterface.OnShowListener {

    override fun onShow(di: DialogInterface?) {
        // Works on the dialog passed to the constructor, not on the di argument.
        val itemBinder = AlertDialogBuilderItemBinder
        itemBinder(dialog, R.id.alert_title, builder.title, null)
        itemBinder(dialog, R.id.alert_message, builder.message, null)
        itemBinder(
            dialog, R.id.alert_positive, builder.positiveButton?.text, builder.positiveButton?.listener
        )
        itemBinder(dialog, R.id.alert_negative, builder.negativeButton?.text, builder.negativeButton?.listener)
    }
}
