/*
 * Shows a dialog with apply, examination and cancel buttons and reports the user's choice as a
 * CallbackType on a presenter shared through the host activity's ViewModelProvider. The presenter
 * is fetched in onViewCreated, and the button listeners and onCancel both write to it afterwards.
 * A "keyStatusBar" argument of true makes the dialog window fullscreen, and dismiss clears the
 * fullscreen flag on the activity window before closing.
 */
package jp.co.solnevan.rikunabinext.fragment.mediation.detail

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.presentation.presenter.job.detail.ApplicationPromoDialogCallbackPresenter
import jp.co.solnevan.rikunabinext.util.extension.resizeDialog

class MediationApplicationPromoDialogFragment : DialogFragment() {

    private lateinit var callbackPresenter: ApplicationPromoDialogCallbackPresenter

    /**
     * {@inheritDoc}
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.dialog_mediation_application_promo,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Scoped to requireActivity(), so this dialog and any observer using the same
        // activity-scoped provider share one presenter instance and its callbackLiveData.
        ViewModelProvider(requireActivity()).get(ApplicationPromoDialogCallbackPresenter::class.java)
            .also { callbackPresenter = it }

        // The safe call skips wiring a button whose id is not found in the inflated layout.
        view.findViewById<View>(R.id.dialog_mediation_application_promo_apply)
            ?.setOnClickListener(ButtonClickListener(0, this))

        view.findViewById<View>(R.id.dialog_mediation_application_promo_examination)
            ?.setOnClickListener(ButtonClickListener(1, this))

        view.findViewById<View>(R.id.dialog_mediation_application_promo_cancel)
            ?.setOnClickListener(ButtonClickListener(2, this))
    }

    /**
     * The kind value chooses the result: 0 sets APPLICATION, 1 sets EXAMINATION and 2 sets CANCEL,
     * while any other value does nothing; owner is cast back to the dialog on each click to reach
     * callbackPresenter.
     */
    private class ButtonClickListener(private val kind: Int, private val owner: Any) : View.OnClickListener {
        override fun onClick(v: View) {
            when(kind) {
                0 -> (owner as MediationApplicationPromoDialogFragment).callbackPresenter
                    .callbackLiveData.value = ApplicationPromoDialogCallbackPresenter.CallbackType.APPLICATION

                1 -> (owner as MediationApplicationPromoDialogFragment).callbackPresenter
                    .callbackLiveData.value = ApplicationPromoDialogCallbackPresenter.CallbackType.EXAMINATION

                2 -> (owner as MediationApplicationPromoDialogFragment).callbackPresenter
                    .callbackLiveData.value = ApplicationPromoDialogCallbackPresenter.CallbackType.CANCEL
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        resizeDialog(dialog)
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // Uses postValue, so the CANCEL from a back press or outside tap reaches the main thread
        // asynchronously, while the button clicks set the value at once.
        callbackPresenter.callbackLiveData.postValue(ApplicationPromoDialogCallbackPresenter.CallbackType.CANCEL)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog: Dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.let {
            // Fullscreen is applied only when the argument is exactly true; missing arguments or a
            // missing key leave the window flags unchanged.
            if (arguments?.getBoolean("keyStatusBar") == true) {
                // フルスクリーン
                it.setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN
                )
            }
        }
        return dialog
    }

    override fun dismiss() {
        // A value of 0 under the FLAG_FULLSCREEN mask clears only that bit on the host activity's
        // window and leaves its other flags; with no activity the step is skipped.
        activity?.window?.setFlags(0, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        super.dismiss()
    }
}
