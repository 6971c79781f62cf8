/*
 * Hosts an AlertDialog inside a DialogFragment. The title and message come from the arguments
 * bundle written by newInstance, while the setters store button labels and listeners in fields.
 * The setters must run before the dialog is created, because onCreateDialog reads those fields
 * only once.
 */
package calvizo.sds.notification

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import androidx.fragment.app.DialogFragment

open class SDSDialogFragment : DialogFragment() {

    /**
     * Labels default to empty and are used only when the matching listener was set.
     */
    private var mPositiveButtonLabel = ""

    private var mNegativeButtonLabel = ""

    private var mPositiveClickListener: DialogInterface.OnClickListener? = null

    private var mNegativeClickListener: DialogInterface.OnClickListener? = null

    private var mOnCancelListener: DialogInterface.OnCancelListener? = null

    private var mOnDismissListener: DialogInterface.OnDismissListener? = null

    /**
     * Forwards the fragment's cancel callback to the stored listener; nothing happens when none
     * was set.
     */
    override fun onCancel(dialog: DialogInterface) {
        mOnCancelListener?.onCancel(dialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialogBuilder = AlertDialog.Builder(activity)
        val arguments = arguments
        if (arguments != null) {
            val title = arguments.getString(BUNDLE_TITLE)
            if (title != null) {
                dialogBuilder.setTitle(title)
            }
        }
        if (arguments != null) {
            val message = arguments.getString(BUNDLE_MESSAGE)
            if (message != null) {
                dialogBuilder.setMessage(message)
            }
        }
        mPositiveClickListener?.let {
            dialogBuilder.setPositiveButton(mPositiveButtonLabel, it)
        }
        mNegativeClickListener?.let {
            dialogBuilder.setNegativeButton(mNegativeButtonLabel, it)
        }
        mOnCancelListener?.let {
            dialogBuilder.setOnCancelListener(it)
        }
        val dialog = dialogBuilder.create()
        mOnDismissListener?.let {
            dialog.setOnDismissListener(it)
        }
        // The back key cancels only while the fragment is cancelable, and it acts on key release.
        // Returning false in other cases leaves the event to the dialog's default handling.
        dialog.setOnKeyListener { di, keyCode, event ->
            if (isCancelable && keyCode == KeyEvent.KEYCODE_BACK) {
                if (event.action == KeyEvent.ACTION_UP) {
                    di.cancel()
                    return@setOnKeyListener true
                }
            }
            return@setOnKeyListener false
        }
        // Outside touches never dismiss the dialog, so it can only close through a button or the
        // back key.
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    /**
     * ポジティブ(OKなど)ボタンにクリック処理と表示テキストを設定します。
     * @param label ボタンに表示するテキスト
     * @param listener クリック時にコールされるリスナー(処理)を表すOnClickListenerオブジェクト
     */
    fun setPositiveButton(
        label: String, listener: DialogInterface.OnClickListener
    ) {
        mPositiveButtonLabel = label
        mPositiveClickListener = listener
    }

    /**
     * ネガティブ(キャンセルなど)ボタンにクリック処理と表示テキストを設定します。
     * @param label ボタンに表示するテキスト
     * @param listener クリック時にコールされるリスナー(処理)を表すOnClickListenerオブジェクト
     */
    fun setNegativeButton(label: String, listener: DialogInterface.OnClickListener) {
        mNegativeButtonLabel = label
        mNegativeClickListener = listener
    }

    /**
     * キャンセル時にコールされるリスナー(処理)を設定します。
     * @param listener OnCancelListenerオブジェクト
     */
    fun setOnCancelListener(listener: DialogInterface.OnCancelListener) {
        mOnCancelListener = listener
    }

    companion object {

        private const val BUNDLE_TITLE = "title"

        private const val BUNDLE_MESSAGE = "message"

        /**
         * Title and message go into the arguments bundle under the same constant keys that
         * onCreateDialog reads back.
         */
        fun newInstance(title: String, message: String): SDSDialogFragment {
            val dialogFragment = SDSDialogFragment()
            val bundle = Bundle()
            bundle.putString(BUNDLE_TITLE, title)
            bundle.putString(BUNDLE_MESSAGE, message)
            dialogFragment.arguments = bundle
            return dialogFragment
        }
    }
}
