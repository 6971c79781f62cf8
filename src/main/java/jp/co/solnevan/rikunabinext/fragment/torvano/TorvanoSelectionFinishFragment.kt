/*
 * Shows the finish screen of the Torvano selection flow. onViewCreated reads the fragment
 * arguments and has the escape presenter's finish presenter fill the inflated layout with either
 * the selected count or the no-selection content. Both branches get the same click action, which
 * sets the activity-shared TorvanoSelectionScreenPresenter to its FINISH screen, so onCreate must
 * have fetched that presenter before any click.
 */
package jp.co.solnevan.rikunabinext.fragment.torvano

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.activity.torvano.TorvanoSelectionFragmentInterface
import jp.co.solnevan.rikunabinext.ServerDefinitionKt.logSelectionEvent
import jp.co.solnevan.rikunabinext.presentation.presenter.torvano.TorvanoSelectionEscapePresenter
import jp.co.solnevan.rikunabinext.presentation.presenter.torvano.TorvanoSelectionScreenPresenter
import jp.co.solnevan.rikunabinext.util.AbTestUtil.SearchResultHopeRegister
import jp.co.solnevan.rikunabinext.util.ArgumentsUtil.FragmentArgumentsInterface
import org.parceler.Parcel

/**
 * 気になる選考の完了画面。登録できた件数を伝え、ボタンで画面を閉じる
 */
class TorvanoSelectionFinishFragment : Fragment(), TorvanoSelectionFragmentInterface {

    private lateinit var screenPresenter: TorvanoSelectionScreenPresenter

    private val escapePresenter = TorvanoSelectionEscapePresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.let {
            // A ViewModelProvider scoped to the activity returns one instance per activity, so
            // this fragment and the other screens of the same activity share this screen state.
            screenPresenter = ViewModelProvider(it).get(TorvanoSelectionScreenPresenter::class.java)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_torvano_selection_finish, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A default Arguments, with submitted false and selected 0, is passed in together with the
        // bundle.
        val args = SearchResultHopeRegister.getFragmentArguments(arguments, Arguments())
        // Built once and handed to whichever branch binds; screenPresenter is read only when the
        // action runs.
        val onClick = { screenPresenter.setScreen(TorvanoSelectionScreenPresenter.Screen.FINISH) }
        // Submitted selections report their count; otherwise the no-selection text is shown.
        if (args.submitted) {
            escapePresenter.finishPresenter.bindFinishContent(requireActivity(), view, args.selected, onClick)
        } else {
            escapePresenter.finishPresenter.bindNgContent(view, onClick)
        }
    }

    override fun bindContext(context: Context) {
        // Logs the selection event with the given context, the same call the loading screen makes.
        logSelectionEvent(context)
    }

    /**
     * Always false: the selection has already been handed over when this screen shows.
     */
    override fun hasSelection(): Boolean {
        return false
    }

    companion object {
        @Parcel(Parcel.Serialization.BEAN)
        data class Arguments(
            val submitted: Boolean = false,
            val selected: Int = 0
        ) : FragmentArgumentsInterface
    }
}
