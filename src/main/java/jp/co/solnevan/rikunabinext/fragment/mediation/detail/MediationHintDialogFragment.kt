/*
 * Shows a hint dialog and reports to a presenter taken from the parent fragment's
 * ViewModelProvider. Tapping the cancel image sets Dismiss, and every dismissal of the dialog sets
 * CalledOnDismiss. The presenter is assigned in onViewCreated, before any of those writes. A small
 * map from view id to found view caches the cancel image lookup and is emptied in onDestroyView.
 */
package jp.co.solnevan.rikunabinext.fragment.mediation.detail

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.presentation.presenter.mediation.detail.MediationHintCallbackPresenter
import jp.co.solnevan.rikunabinext.presentation.presenter.mediation.detail.MediationHintCallbackType
import jp.co.solnevan.rikunabinext.util.extension.resizeDialog

class MediationHintDialogFragment : DialogFragment() {

    /**
     * Created on first use in onViewCreated, so it stays null until a view has been built.
     */
    private var _viewCache: HashMap<Int, View?>? = null
    private lateinit var _callbackPresenter: MediationHintCallbackPresenter

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        resizeDialog(dialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // With no attachToRoot argument, the inflated view is attached to container only when
        // container is non-null.
        return inflater.inflate(R.layout.dialog_mediation_hint, container)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _viewCache?.clear()
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Set before the superclass handles the dismissal, and set for every dismissal, whatever
        // triggered it.
        _callbackPresenter.typeLiveData.value = MediationHintCallbackType.CalledOnDismiss.instance
        super.onDismiss(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // requireParentFragment throws when this dialog is not hosted by a fragment, so it must be
        // shown as a child of one.
        ViewModelProvider(requireParentFragment())
            .get(MediationHintCallbackPresenter::class.java)
            .also { _callbackPresenter = it }
        val viewCache = _viewCache ?: HashMap<Int, View?>().also { _viewCache = it }
        // The cache is checked first; on a miss the view is found under the root and stored, and a
        // null result leaves the click listener unset.
        val cancelImageView = (viewCache[R.id.mediationHintCancel]
            ?: getView()?.let { root ->
                root.findViewById<View>(R.id.mediationHintCancel)
                    .also { viewCache[R.id.mediationHintCancel] = it }
            }) as ImageView?

        cancelImageView?.setOnClickListener {
            _callbackPresenter.typeLiveData.value = MediationHintCallbackType.Dismiss.instance
        }

    }
}
