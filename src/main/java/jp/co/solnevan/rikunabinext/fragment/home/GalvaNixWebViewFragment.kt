/*
 * Hosts the application-form web page in a screen with a scrollable header, building its WebView
 * through BaseWebViewFragment's hooks. buildUrl takes the URL from the fragment arguments, or a
 * bundled offline page when there is no network. createWebViewClient supplies a
 * GalvaNixWebViewClient whose callbacks open external links through a chooser and finish the
 * activity on close. onCreateView wires the header's close button and finishes the activity when
 * the header is over-scrolled far enough. Each visibility update sends a view event and, when a
 * launch flag in the arguments is set, writes a log entry.
 */
package jp.co.solnevan.rikunabinext.fragment.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView

import io.karte.android.KarteApp
import io.karte.android.tracking.TrackingService
import io.karte.android.tracking.ViewEvent

import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.fragment.BaseWebViewFragment
import jp.co.solnevan.rikunabinext.presentation.presenter.OverlayHeaderCloseClickListener
import jp.co.solnevan.rikunabinext.presentation.presenter.OverlayHeaderCloseListener
import jp.co.solnevan.rikunabinext.presentation.view.scroll.OverScrollableScrollView
import jp.co.solnevan.rikunabinext.util.AbTestUtil
import jp.co.solnevan.rikunabinext.util.ArgumentsUtil.FragmentArgumentsInterface
import jp.co.solnevan.rikunabinext.util.log.SCEvents
import jp.co.solnevan.rikunabinext.util.log.SCLog

import app.ui.click.ClickListener
import calvizo.sds.util.isNetworkConnected

/**
 * ナビ適・WebViewのFragmentクラス。
 */
class GalvaNixWebViewFragment : BaseWebViewFragment() {

    companion object {
        /**
         * ナビ適WebViewFragmentで利用される引数セット。
         * @param url 処理対象のURL。
         */
        data class Arguments(
            val url: String = "",
        ) : FragmentArgumentsInterface
    }

    /**
     * The view event is sent for both true and false values of isVisible, not only when the
     * fragment becomes visible.
     */
    override fun onVisibilityUpdated(isVisible: Boolean) {
        super.onVisibilityUpdated(isVisible)

        // karte イベント「ViewOther」
        val trackingService: TrackingService? = KarteApp.o.e
        trackingService?.b(ViewEvent("ViewOther", null, "他の画面", null), null, null)

        // getBoolean defaults to false, and a null arguments bundle yields null, so the log entry
        // is written only when the flag was explicitly true.
        val isFromReproNotification =
            arguments?.getBoolean("STARTED_FROM_REPRO_NOTIFICATION", false)
        isFromReproNotification?.let {
            if (isFromReproNotification) {
                SCLog.i(baseActivity, SCEvents.WEB_VIEW.webViewPage)
            }
        }
    }

    ////////////////////////////////////////////////////////////////////////
    // BaseWebViewFragment

    override fun buildUrl(arguments: Bundle?): String {
        // Without a connection the offline asset page is loaded, whatever the arguments hold.
        return if (isNetworkConnected(baseActivity)) {
            // 遷移してきた元ごとのURL。
            val galvaNixFragmentArguments =
                AbTestUtil.SearchResultHopeRegister.getFragmentArguments(arguments, Arguments())
            // Arguments() is passed as the fallback value, and its url is empty.
            galvaNixFragmentArguments.url
        } else {
            "file:///android_asset/html/no_connection.html"
        }
    }

    override fun createWebViewClient(): WebViewClient {
        // The callbacks read baseActivity only when the client invokes them, so they act on the
        // activity hosting the fragment at that moment.
        return GalvaNixWebViewClient(context, object : GalvaNixWebViewClient.Callback {
            override fun openExternalUrl(externalUrl: String) {
                AbTestUtil.SearchResultHopeRegister.openUrlWithChooser(
                    baseActivity,
                    externalUrl
                )
            }

            // This finishes the hosting activity instead of only removing the fragment.
            override fun onClose() {
                // ナビ適画面を閉じる。
                baseActivity.finish()
            }
        })
    }

    override fun setupWebView(webView: WebView) {
        // super runs first, so this setting is applied on top of the base WebView configuration.
        super.setupWebView(webView)

        // window.open()でのWindow新規作成を無効化。
        webView.settings.setSupportMultipleWindows(false)
    }

    ////////////////////////////////////////////////////////////////////////
    // BaseFragment

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // The layout must contain galvaNixWebViewHeader, or findViewById throws here.
        val header: OverScrollableScrollView = view!!.findViewById(R.id.galvaNixWebViewHeader)
        val overlayHeaderPresenter =
            OverlayHeaderCloseListener(baseActivity)
        // The close button lookup is null-safe, so a header without one is left without a close
        // listener.
        val closeButton: View? = header.findViewById(R.id.closeButton)
        val title: TextView? = header.findViewById(R.id.title)
        closeButton?.setOnClickListener(
            OverlayHeaderCloseClickListener(overlayHeaderPresenter)
        )
        // 強制的に閉じる。
        header.setOnOverScrolledListener(object : ClickListener {
            override fun onViewClick(v: View, deltaY: Int): Boolean {
                // deltaY must be below -100. For example, -150 finishes the activity and returns
                // true, while -50 returns false and leaves the screen open.
                return if (deltaY < -100) {
                    // 上にスクロールしたらクローズ。
                    baseActivity.finish()
                    true
                } else {
                    false
                }
            }
        })

        return view
    }

    override fun getLayoutResId(): Int = R.layout.galvanix_webview_fragment

    override fun getWebViewResId(): Int = R.id.galvaNixWebView

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
