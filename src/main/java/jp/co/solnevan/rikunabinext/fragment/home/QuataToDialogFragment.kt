/*
 * Shows a full-screen dialog whose layout is chosen by the A/B test case held in the fragment
 * arguments. It wires that layout's two buttons to a presenter built with the argument URL, and
 * logs an impression every time the dialog resumes. The context stored in onAttach gates both view
 * building and logging. Arguments are read through SearchResultHopeRegister.getFragmentArguments,
 * which is given a default Arguments() whose url and testCase are empty strings. The title bar is
 * removed in onCreateDialog, the view is built in onCreateView, and the window is then stretched
 * in onActivityCreated.
 */
package jp.co.solnevan.rikunabinext.fragment.home

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.fragment.home.QuataToDialogFragment.Companion.Arguments
import jp.co.solnevan.rikunabinext.presentation.presenter.home.dialog.QuataToDialogPresenter
import jp.co.solnevan.rikunabinext.util.AbTestUtil.SearchResultHopeRegister
import jp.co.solnevan.rikunabinext.util.ArgumentsUtil.FragmentArgumentsInterface
import jp.co.solnevan.rikunabinext.util.log.SCEvents
import org.parceler.Parcel

/**
 * トップ画面のリンダサポートダイアログ
 *
 * テストケース(B、C、D)ごとにレイアウトを切り分けている。
 *
 */
class QuataToDialogFragment : DialogFragment() {

    /**
     * アクティビティそのもの
     */
    private var context: Context? = null

    /**
     * ダイアログ内 [android.view.View.OnClickListener] の実装を担うPresenter
     */
    private var presenter: QuataToDialogPresenter? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.context = context
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // remove title bar
        val window = dialog.window
        // The window feature has to be requested before any content is set on the dialog window,
        // so this must stay in onCreateDialog.
        window?.requestFeature(Window.FEATURE_NO_TITLE)

        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // With no stored context, the presenter is never built and no button listeners are set.
        val context = context ?: return super.onCreateView(inflater, container, savedInstanceState)

        val testCase = SearchResultHopeRegister.getFragmentArguments(arguments, Arguments()).testCase
        // Only "B", "C" and "D" get a dedicated layout. Any other value, including the empty
        // default, falls through to the superclass view. For example, "C" inflates the
        // well-experienced layout.
        val view: View? = when (testCase) {
            "B" -> inflater.inflate(R.layout.top_linda_support_dialog_rnn_agent, container, false)
            "C" -> inflater.inflate(R.layout.top_linda_support_dialog_well_experienced, container, false)
            "D" -> inflater.inflate(R.layout.top_linda_support_dialog_career_advisor, container, false)
            else -> super.onCreateView(inflater, container, savedInstanceState)
        }

        // The arguments are read a second time here to get the URL that the presenter receives for
        // its click handling.
        val presenter = QuataToDialogPresenter(context, this,
                SearchResultHopeRegister.getFragmentArguments(arguments, Arguments()).url)
        this.presenter = presenter
        requireNotNull(presenter)
        // Both buttons share one presenter as their listener. If a layout has no view with an id,
        // the safe call leaves that button without a listener.
        view?.findViewById<Button>(R.id.top_linda_support_hope_button)?.setOnClickListener(presenter)
        view?.findViewById<TextView>(R.id.top_linda_support_no_hope_button)?.setOnClickListener(presenter)
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Dialog のサイズを画面サイズに指定する
        dialog?.window?.apply {
            val params = attributes
            params.width = WindowManager.LayoutParams.MATCH_PARENT
            params.height = WindowManager.LayoutParams.MATCH_PARENT
            setBackgroundDrawableResource(android.R.color.transparent)
            // This flag must be set for the statusBarColor assignment below to take effect.
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            // This throws if the fragment is no longer attached to a context when it runs.
            statusBarColor = ContextCompat.getColor(this@QuataToDialogFragment.getContext()!!, android.R.color.transparent)
        }
    }

    override fun onResume() {
        super.onResume()
        // Without the context stored in onAttach, no impression is logged.
        val context = this.context ?: return
        // ダイアログ表示イベントのログを送る
        val bundle = Bundle()

        val arguments: Arguments = SearchResultHopeRegister.getFragmentArguments(
                arguments,
                Arguments()
        )
        // The test case is mapped to a lowercase log value. Any other value leaves the bundle
        // empty, but the event is still tracked.
        when (arguments.testCase) {
            "B" -> bundle.putString("dialog_show_log_key", "b")
            "C" -> bundle.putString("dialog_show_log_key", "c")
            "D" -> bundle.putString("dialog_show_log_key", "d")
        }

        val eventTracker = SCEvents.TOP_LINDA_SUPPORT.lindaImpression
        // Any exception thrown by the tracker is caught and ignored, so a failed log does not
        // escape onResume.
        try {
            eventTracker.track(context, bundle)
        } catch (e: Exception) {
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * トップ画面のリンダサポートダイアログに渡す引数
         *
         * @property url ユーザーがリンダ応答を選択した際に遷移するURL
         * @property testCase ABテストのテストケース
         *
         */
        @Parcel
        data class Arguments(
                val url: String = "",
                val testCase: String = ""
        ) : FragmentArgumentsInterface
    }
}
