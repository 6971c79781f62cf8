/*
 * Shows the entry screen of the selection flow. It picks a cover image based on a layout-type
 * argument and logs an event and a page view on every resume. On a button tap it logs an action
 * and switches the activity-shared screen presenter to SELECTION. hasSelection always reports
 * false here.
 */
package jp.co.solnevan.rikunabinext.fragment.torvano

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.activity.torvano.TorvanoSelectionFragmentInterface
import jp.co.solnevan.rikunabinext.ServerDefinitionKt.logSelectionEvent
import jp.co.solnevan.rikunabinext.presentation.presenter.torvano.TorvanoSelectionScreenPresenter
import jp.co.solnevan.rikunabinext.util.SPUtil.PushPermission
import jp.co.solnevan.rikunabinext.util.log.ALUtil.PAGE
import jp.co.solnevan.rikunabinext.util.log.SCEvents
import jp.co.solnevan.rikunabinext.util.log.SCLog

class TorvanoSelectionStartFragment : Fragment(), TorvanoSelectionFragmentInterface {

    private lateinit var screenPresenter: TorvanoSelectionScreenPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.let {
            screenPresenter = ViewModelProvider(it).get(TorvanoSelectionScreenPresenter::class.java)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_torvano_selection_start, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        SCLog.i(context, SCEvents.TORVANO.SELECTION.startTorvanoPage)
        PushPermission.sendPageView(requireContext(), PAGE.TORVANO_SELECTION_START)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The image is set only when an activity is attached; without one, the view keeps whatever
        // image the layout defines.
        activity?.let {

            val layoutType = arguments
                ?.getString("arguments_key_layout_type", null)
                ?: "layout_type_multiple" // 未指定の場合は layout_type_multiple

            // Only the exact string layout_type_multiple selects the static drawable. Every other
            // value, including an unrecognised one, loads the raw resource through Glide, which
            // fills the view asynchronously.
            if (layoutType == "layout_type_multiple") {
                requireView().findViewById<ImageView>(R.id.torvanoSelectionStartImage)
                    .setImageDrawable(ContextCompat.getDrawable(it, R.drawable.cover_c))
            } else {
                Glide.with(it)
                    .load(R.raw.torvano_selection_start_b)
                    .into(requireView().findViewById<ImageView>(R.id.torvanoSelectionStartImage))
            }
        }

        // The click handler reads screenPresenter, which onCreate assigns only when an activity is
        // present.
        requireView().findViewById<Button>(R.id.torvanoSelectionStartButton)
            .setOnClickListener {
                SCLog.i(activity, SCEvents.TORVANO.SELECTION.startTorvanoToDetailAction)
                screenPresenter.setScreen(TorvanoSelectionScreenPresenter.Screen.SELECTION)
            }
    }

    override fun bindContext(context: Context) {
        logSelectionEvent(context)
    }

    /**
     * This is always false, whereas the restart and single fragments can report true.
     */
    override fun hasSelection(): Boolean {
        return false
    }
}
