/*
 * Hosts the history WebView screen inside a parent HistoryFragment. onViewCreated creates two
 * controllers that each get their own HistoryWebCallbacks for this fragment: an error-page
 * controller and a WebView controller for the tab read from the arguments. It then wires
 * swipe-to-refresh and loads the first page. refreshHistory uses the same lateinit controller, so
 * calling it before onViewCreated throws.
 */
package app.history2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.privacysandbox.ads.adservices.java.internal.a_2
import app.account.ResultCallback
import app.config.patterns.ErrorPageController
import app.dynamite.LoaderUtils
import app.webview3.WebViewClientAdapter
import app.webview3.WebViewController
import app.webview3.WebViewHolder
import history.HistoryTab
import jp.co.solnevan.rikunabinext.R

/**
 * HistoryFragment内のWebViewトップ画面
 */
class RoHistoryViewedFragment : Fragment() {

    /**
     * Assigned in onViewCreated and cleared in onDestroyView, so it is non-null only while the
     * view exists.
     */
    @JvmField
    var parentDelegate: HistoryFragmentRef? = null
    lateinit var roHistoryWebViewPresenter: WebViewController
    lateinit var roErrorPresenter: ErrorPageController
    lateinit var historyTab: HistoryTab
        private set

    fun refreshHistory() {
        // If the fragment has no context, for example while detached, the reload is skipped
        // without error.
        context?.let { context ->
            roHistoryWebViewPresenter.reloadPage(context)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = inflater.inflate(R.layout.ro_history_top, container, false)

    override fun onDestroyView() {
        parentDelegate = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        LoaderUtils.setStatusBarColor2(activity, R.color.status_bar_background_white)
        LoaderUtils.setLightStatusBar(view)

        // The cast throws if there is no parent fragment or if the parent is not a
        // HistoryFragment.
        parentDelegate = HistoryFragmentRef(parentFragment as HistoryFragment)

        // エラーページ用Presenter
        roErrorPresenter = ErrorPageController(HistoryWebCallbacks(this)).apply {
            // This binds to viewLifecycleOwner, as does the WebView presenter below.
            bindLifecycle(this@RoHistoryViewedFragment)
            setUpView(view)
        }

        // タブ指定を受け取る（デフォルトは「見た」タブ）
        @Suppress("DEPRECATION")
        historyTab = arguments?.getSerializable(ARGUMENT_HISTORY_TAB) as? HistoryTab ?: HistoryTab.VIEWED

        // WebView用Presenter
        roHistoryWebViewPresenter = WebViewController(historyTab, HistoryWebCallbacks(this)).also {
            it.presenter.bindLifecycle(viewLifecycleOwner)
            val holder = WebViewHolder(view, 0)
            it.holder = holder
            it.attachWebView(
                holder.webView,
                WebViewClientAdapter(it, 0),
                ResultCallback(0),
                null,
            )
            val swipe = holder.swipeRefreshLayout
            // All four scheme entries get the same main color, so the refresh spinner cycles
            // through a single color.
            swipe.setColorSchemeColors(*IntArray(4) { ContextCompat.getColor(swipe.context, R.color.main) })
            swipe.setOnRefreshListener(
                a_2(7, swipe, it)
            )
        }

        // Runs once per created view. Further reloads come from refreshHistory or from the swipe
        // listener.
        roHistoryWebViewPresenter.reloadPage(requireContext())
    }

    companion object {
        /** タブを指定するための引数キー */
        const val ARGUMENT_HISTORY_TAB = "historyTab@RoHistoryViewedFragment"

        const val DEFAULT_TAB = 0
    }
}
