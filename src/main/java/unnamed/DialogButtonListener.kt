package unnamed

import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog

/**
 * A button of the offer-permission update dialog: kind 0 is the positive (allow) button, 1 the
 * negative one. Either hands the dialog it belongs to on to the caller's callback.
 */
class DialogButtonListener(
    private val kind: Int,
    private val presenter: Any,
    private val context: Context,
    private val callback: (AlertDialog?) -> Unit
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        callback(dialog as? AlertDialog)
    }
}
