/*
 * Shows the restart screen of the selection flow. It inflates a layout and logs an event and a
 * page view on every resume. On a button tap it logs an action and switches the screen presenter
 * to SELECTION. The presenter comes from the activity's ViewModelProvider, so it is the same
 * instance that the other selection fragments under that activity use, and the screen change
 * reaches whatever observes it there.
 */
package jp.co.solnevan.rikunabinext.fragment.torvano

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.activity.torvano.TorvanoSelectionFragmentInterface
import jp.co.solnevan.rikunabinext.ServerDefinitionKt.logSelectionEvent
import jp.co.solnevan.rikunabinext.presentation.presenter.torvano.TorvanoSelectionScreenPresenter
import jp.co.solnevan.rikunabinext.util.SPUtil.PushPermission
import jp.co.solnevan.rikunabinext.util.log.ALUtil.PAGE
import jp.co.solnevan.rikunabinext.util.log.SCEvents
import jp.co.solnevan.rikunabinext.util.log.SCLog

class TorvanoSelectionRestartFragment : Fragment(), TorvanoSelectionFragmentInterface {

    private lateinit var screenPresenter: TorvanoSelectionScreenPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // screenPresenter is assigned only when an activity is attached at onCreate; the click
        // handler reads it, so it must be set before a tap.
        activity?.let {
            screenPresenter = ViewModelProvider(it).get(TorvanoSelectionScreenPresenter::class.java)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_torvano_selection_restart, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        SCLog.i(context, SCEvents.TORVANO.SELECTION.startTorvanoMorePage)
        PushPermission.sendPageView(requireContext(), PAGE.TORVANO_SELECTION_RESTART)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<Button>(R.id.torvanoSelectionRestartButton).setOnClickListener {
            SCLog.i(activity, SCEvents.TORVANO.SELECTION.startTorvanoMoreToDetailAction)
            screenPresenter.setScreen(TorvanoSelectionScreenPresenter.Screen.SELECTION)
        }
    }

    override fun bindContext(context: Context) {
        logSelectionEvent(context)
    }

    /**
     * This always returns true, unlike the start fragment, which returns false.
     */
    override fun hasSelection(): Boolean {
        return true
    }
}
