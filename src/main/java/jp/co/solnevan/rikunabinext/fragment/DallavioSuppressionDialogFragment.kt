/*
 * Dialog whose title, message and logged events are chosen by a type passed in the arguments. The
 * user's choice goes to an activity-scoped presenter for the host to observe. Each button logs a
 * type-specific event and then sets CONTINUE or CLOSE on the presenter's LiveData, while
 * cancelling reports CANCEL through setCallbackType. A view event is logged every time the view is
 * created.
 */
package jp.co.solnevan.rikunabinext.fragment

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.presentation.presenter.DallavioSuppressionDialogCallbackPresenter
import jp.co.solnevan.rikunabinext.presentation.presenter.DallavioSuppressionDialogCallbackType
import jp.co.solnevan.rikunabinext.util.extension.resizeDialog
import jp.co.solnevan.rikunabinext.util.log.SCEvents.DALLAVIO_SUPPRESSION
import jp.co.solnevan.rikunabinext.util.log.SCLog

// 「離脱抑制ダイアログ」表示用
class DallavioSuppressionDialogFragment : DialogFragment() {

    /**
     * Assigned in onViewCreated from the activity's ViewModelProvider, so it is the same instance
     * the activity and its other fragments get.
     */
    private lateinit var callbackPresenter: DallavioSuppressionDialogCallbackPresenter
    private var viewHolder: ViewHolder? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Resized after the activity is created, when getDialog() returns the shown dialog.
        resizeDialog(getDialog())
    }

    /**
     * Back press or an outside touch reports CANCEL, which is separate from the two button
     * results.
     */
    override fun onCancel(dialog: DialogInterface) {
        callbackPresenter.setCallbackType(DallavioSuppressionDialogCallbackType.CANCEL)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.dialog_dallavio_suppression, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        callbackPresenter = requireActivity().run {
            // Scoped to the activity, not this fragment, so the result outlives the dialog.
            ViewModelProvider(this).get(DallavioSuppressionDialogCallbackPresenter::class.java)
        }
        viewHolder = ViewHolder(view).apply {
            // Without a dialogType both texts are set to null.
            titleView.text = dialogType?.let { getString(it.titleResId) }
            messageView.text = dialogType?.let { getString(it.messageResId) }
            continueButton.setOnClickListener {
                dialogType?.let { type ->
                    when (type) {
                        DallavioSuppressionDialogType.REGISTER ->
                            SCLog.i(context, DALLAVIO_SUPPRESSION.registerDialogContinue)
                        DallavioSuppressionDialogType.WEBVIEW ->
                            SCLog.i(context, DALLAVIO_SUPPRESSION.webviewDialogContinue)
                    }
                }
                // The click event is logged before the result is posted.
                callbackPresenter.callbackTypeLiveData.value = DallavioSuppressionDialogCallbackType.CONTINUE
            }
            closeButton.setOnClickListener {
                dialogType?.let { type ->
                    when (type) {
                        DallavioSuppressionDialogType.REGISTER ->
                            SCLog.i(context, DALLAVIO_SUPPRESSION.registerDialogClose)
                        DallavioSuppressionDialogType.WEBVIEW ->
                            SCLog.i(context, DALLAVIO_SUPPRESSION.webviewDialogClose)
                    }
                }
                callbackPresenter.callbackTypeLiveData.value = DallavioSuppressionDialogCallbackType.CLOSE
            }
        }
        // Logged on each view creation, including after recreation.
        dialogType?.let { type ->
            when (type) {
                DallavioSuppressionDialogType.REGISTER ->
                    SCLog.i(context, DALLAVIO_SUPPRESSION.registerDialogView)
                DallavioSuppressionDialogType.WEBVIEW ->
                    SCLog.i(context, DALLAVIO_SUPPRESSION.webviewDialogView)
            }
        }
    }

    /**
     * Read from the arguments on every access. A missing key or a value of another type gives
     * null: then no texts are shown and no events are logged, but both buttons still post their
     * result.
     */
    private val dialogType: DallavioSuppressionDialogType?
        get() = arguments?.getSerializable("dialogType@DallavioSuppressionDialogFragment") as? DallavioSuppressionDialogType

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Looks up the four views once per created view.
     */
    private class ViewHolder(view: View) {
        val titleView: TextView = view.findViewById(R.id.dialog_dallavio_suppression_title)
        val messageView: TextView = view.findViewById(R.id.dialog_dallavio_suppression_message)
        val continueButton: View = view.findViewById(R.id.dialog_dallavio_suppression_continue)
        val closeButton: View = view.findViewById(R.id.dialog_dallavio_suppression_close)
    }

    companion object {
        const val DIALOG_ID = 0
    }
}
