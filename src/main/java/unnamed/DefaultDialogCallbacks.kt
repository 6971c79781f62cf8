package unnamed

import androidx.appcompat.app.AlertDialog

/**
 * Button callbacks of the offer-permission update dialog when its caller passes none: the button
 * just closes the dialog.
 */
object DefaultDialogCallbacks {
    @JvmField
    val POSITIVE: (AlertDialog?) -> Unit = { it?.dismiss() }

    @JvmField
    val NEGATIVE: (AlertDialog?) -> Unit = { it?.dismiss() }
}
