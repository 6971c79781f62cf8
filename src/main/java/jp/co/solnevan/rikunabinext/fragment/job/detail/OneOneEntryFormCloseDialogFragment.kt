/*
 * Shows a dialog that asks whether to continue or close the one-on-one entry form and reports the
 * answer through an activity-scoped OneOneEntryFormDialogCallbackPresenter. The continue and close
 * text views set callbackLiveData to ContinueClicked or CloseClicked, and every dismissal also
 * calls setCallback with Dismiss. callbackPresenter is assigned in onViewCreated, so onDismiss and
 * the click listeners depend on the view having been created first.
 */
package jp.co.solnevan.rikunabinext.fragment.job.detail

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.presentation.presenter.job.detail.OneOneEntryFormDialogCallbackPresenter
import jp.co.solnevan.rikunabinext.presentation.presenter.job.detail.OneOneEntryFormDialogCallbackType
import jp.co.solnevan.rikunabinext.util.extension.resizeDialog

class OneOneEntryFormCloseDialogFragment : DialogFragment() {

    private lateinit var callbackPresenter: OneOneEntryFormDialogCallbackPresenter

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The dialog passed to resizeDialog is the one the DialogFragment has already created by
        // this point.
        resizeDialog(dialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_oneone_entry_form_close, container, false)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs on every dismissal, including after a button press, so the host can get a button
        // result and then Dismiss.
        callbackPresenter.setCallback(OneOneEntryFormDialogCallbackType.Dismiss)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Scoped to the activity, so the host and this dialog share one presenter instance and one
        // LiveData.
        callbackPresenter = ViewModelProvider(requireActivity())[OneOneEntryFormDialogCallbackPresenter::class.java]

        view.findViewById<TextView>(R.id.dialog_oneone_entry_form_close_continue_textview)
                .setOnClickListener(CloseDialogClickListener(0, this))
        view.findViewById<TextView>(R.id.dialog_oneone_entry_form_close_close_textview)
                .setOnClickListener(CloseDialogClickListener(1, this))
    }

    /**
     * ダイアログ内のクリックリスナー.
     */
    class CloseDialogClickListener(private val clickType: Int, private val fragment: OneOneEntryFormCloseDialogFragment) : View.OnClickListener {
        override fun onClick(v: View?) {
            // Any other clickType falls through the when and does nothing.
            when (clickType) {
                0 -> {
                    // LiveData.value must be set on the main thread, which holds for click
                    // callbacks.
                    fragment.callbackPresenter.callbackLiveData.value = OneOneEntryFormDialogCallbackType.ContinueClicked
                }

                1 -> {
                    fragment.callbackPresenter.callbackLiveData.value = OneOneEntryFormDialogCallbackType.CloseClicked
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
