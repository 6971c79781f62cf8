/*
 * Shows a dialog that promotes registration and reports the user's choice through an
 * activity-scoped ViewModel. onViewCreated gets the shared
 * PoRegistrationPromotionCallbackPresenter, creates a dialog presenter bound to the inner events
 * class, and attaches click listeners to the promote and cancel buttons. The events class logs
 * each action and sets callbackType, which any holder of the same activity-scoped presenter can
 * observe. Each resume sends a view event and writes a log entry.
 */
package jp.co.solnevan.rikunabinext.fragment.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider

import io.karte.android.KarteApp
import io.karte.android.tracking.TrackingService
import io.karte.android.tracking.ViewEvent

import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.presentation.presenter.home.dialog.PoRegistrationPromotionCallbackPresenter
import jp.co.solnevan.rikunabinext.presentation.presenter.home.dialog.PoRegistrationPromotionCallbackType
import jp.co.solnevan.rikunabinext.presentation.presenter.home.dialog.PoRegistrationPromotionDialogEventDelegate
import jp.co.solnevan.rikunabinext.presentation.presenter.home.dialog.PoRegistrationPromotionDialogPresenter
import jp.co.solnevan.rikunabinext.util.log.SCEvents
import jp.co.solnevan.rikunabinext.util.log.SCLog

import unnamed.PoRegistrationClickListener

class PoRegistrationPromotionDialogFragment : DialogFragment() {

    // プレゼンター
    lateinit var dialogPresenter: PoRegistrationPromotionDialogPresenter

    // コールバック用のプレゼンター
    lateinit var callbackPresenter: PoRegistrationPromotionCallbackPresenter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(
            R.layout.dialog_po_registration_promotion,
            container,
        )
    }

    /**
     * This runs on every resume, so returning to the dialog logs the view again. The log entry is
     * skipped when the fragment has no context.
     */
    override fun onResume() {
        super.onResume()

        // karte イベント「ViewOther」
        val trackingService: TrackingService? = KarteApp.o.e
        trackingService?.b(ViewEvent("ViewOther", null, "他の画面", null), null, null)
        context?.let {
            SCLog.i(it, SCEvents.HOME.poPromoteDialogView)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // プレゼンターの生成。
        val activity = requireActivity()
        // Scoping to the activity returns the same presenter instance as any other
        // ViewModelProvider(activity) lookup of this class in that activity.
        callbackPresenter = ViewModelProvider(activity).get(PoRegistrationPromotionCallbackPresenter::class.java)

        // Both listeners receive the same dialog presenter and differ only in their first
        // argument: 0 for the promote button, 1 for cancel.
        dialogPresenter = PoRegistrationPromotionDialogPresenter(PoRegistrationPromotionDialogEvents()).also {
            // イベントを紐付ける。
            view.findViewById<View>(R.id.po_registration_promotion_button)
                ?.setOnClickListener(PoRegistrationClickListener(0, it))
            // The findViewById results are null-checked, so a layout missing a button leaves it
            // without a listener instead of crashing.
            view.findViewById<View>(R.id.po_registration_promotion_cancel)
                ?.setOnClickListener(PoRegistrationClickListener(1, it))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * ダイアログでアクションしたイベント通知を受け取るインナークラス。<br>
     */
    inner class PoRegistrationPromotionDialogEvents : PoRegistrationPromotionDialogEventDelegate {

        override fun onConfirm() {
            context?.let {
                SCLog.i(it, SCEvents.HOME.poPromoteDialogToAp900)
            }

            // callbackPresenter is lateinit and is assigned in onViewCreated, so these events must
            // not fire before the view has been created.
            callbackPresenter.callbackType.value =
                PoRegistrationPromotionCallbackType.StartPoRegistration
        }

        override fun onCancel() {
            context?.let {
                SCLog.i(it, SCEvents.HOME.poPromoteDialogClose)
            }

            // Cancel is reported the same way as confirm, differing only in the log event and the
            // type that is set.
            callbackPresenter.callbackType.value =
                PoRegistrationPromotionCallbackType.Dismiss
        }
    }
}
