/*
 * Shows the scout resume registration page in a WebView and closes the screen once the completion
 * page has loaded. The presenter gives the view id, inflates the WebView layout and installs a
 * ScoutResumeRegisterWebViewClient that reports back to it. The client shows the progress bar
 * while a page loads and decides whether each navigation stays in the WebView or goes out to a
 * chooser. It also logs page views as pages finish. When the completion page finishes, the client
 * calls onPageFinished3 on the presenter, which forwards it to the event delegate as onClose.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter

import android.annotation.TargetApi
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar

import androidx.appcompat.app.AppCompatActivity

import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.google.firebase.analytics.FirebaseAnalytics

import io.repro.android.Repro

import java.util.regex.Pattern

import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.util.AbTestUtil
import jp.co.solnevan.rikunabinext.util.SPUtil
import jp.co.solnevan.rikunabinext.util.WebViewUtil
import jp.co.solnevan.rikunabinext.util.log.ALUtil
import jp.co.solnevan.rikunabinext.util.log.SCEvents
import jp.co.solnevan.rikunabinext.util.log.SCLog

import calvizo.core.util.ToastUtil

/**
 * Implements both delegate interfaces, so the client's completion callback and a direct onClose
 * both end in the same eventDelegate.onClose() call.
 */
class ScoutResumeRegisterWebViewPresenter(
        activity: AppCompatActivity,
        root: ViewGroup,
        private val eventDelegate: ScoutResumeRegisterWebViewEventDelegate
) : WebViewPresenter(activity, root),
        ScoutResumeRegisterWebViewClientEventDelegate,
        ScoutResumeRegisterWebViewEventDelegate {
    override fun getViewId(): Int {
        return R.id.scoutResumeRegisterWebView
    }

    override fun createWebViewClient(): WebViewClient {
        return ScoutResumeRegisterWebViewClient(this)
    }

    override fun createWebView(context: Context): WebView {
        val root = View.inflate(context, R.layout.include_scout_resume_register_webview, null)
        // The cast requires the root element of the layout to be a WebView; any other root fails
        // here with ClassCastException.
        return root as WebView
    }

    override fun onPageFinished3() {
        eventDelegate.onClose()
    }

    override fun onClose() {
        eventDelegate.onClose()
    }

    class ScoutResumeRegisterWebViewClient(private val eventDelegate: ScoutResumeRegisterWebViewClientEventDelegate) : WebViewClient(), ScoutResumeRegisterWebViewClientEventDelegate {
        /**
         * activity and progressBar are assigned from outside after construction; while they are
         * null, the page callbacks skip the progress bar toggling and the logging blocks.
         */
        var activity: AppCompatActivity? = null
        var progressBar: ProgressBar? = null
        var pageLoading = false

        /**
         * Limits the page900 log and its page view to once per client instance, even when the
         * matching page is reloaded or visited again.
         */
        private var memberLoginLogged = false

        /**
         * Returns 0 when the WebView should load the URL and 1 when the URL was handed to an
         * outside app instead. For example, an external or home URL that is not member-only gives
         * 0, while a member-only URL gives 1 even if it is external.
         */
        private fun handleUrl(view: WebView, uri: Uri): Int {
            val url = uri.toString()
            if ((WebViewUtil.isExternalUrl(url) || WebViewUtil.isHomeUrl(url)) && !WebViewUtil.isMemberOnlyUrl(Uri.parse(url))) {
                // 外部ページは従来と同じ処理
                return 0;
            } else {
                // Loading is halted before the hand-off so the WebView does not keep loading a URL
                // that is now opened outside.
                view.stopLoading()
                if (!AbTestUtil.SearchResultHopeRegister.openUrlWithChooser(activity, uri.toString())) {
                    ToastUtil.showToast(activity, R.string.failure_start_browser)
                }
                return 1;
            }
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            if (progressBar != null) {
                progressBar!!.visibility = View.INVISIBLE
            }
            pageLoading = false

            // A null or empty URL becomes null, so none of the page checks below run for it.
            val urlText = when {
                TextUtils.isEmpty(url) -> null
                else -> url
            }
            if (urlText != null) {
                // The checks run in order and only the first match fires. The login page is tested
                // first, and each of the first two checks needs a non-empty host, so a URL without
                // a host never matches them.
                if (!TextUtils.isEmpty(Uri.parse(urlText).host) && Pattern.compile(".*/member/OIDCLogin/.*").matcher(urlText).find()) {
                    activity?.applicationContext?.let { context ->
                        SCLog.i(context, SCEvents.WEB_VIEW.page901)
                    }
                } else if (!TextUtils.isEmpty(Uri.parse(urlText).host) && WebViewUtil.cf15200PagePattern.matcher(urlText).find()) {
                    activity?.applicationContext?.let { context ->
                        if (!memberLoginLogged) {
                            SCLog.i(context, SCEvents.WEB_VIEW.page900)
                            SPUtil.PushPermission.sendPageView(context, ALUtil.PAGE.SCOUT_RESUME_REGISTER)
                            memberLoginLogged = true
                        }
                    }
                } else if (try { TextUtils.equals(Uri.parse(urlText).lastPathSegment, "cf_s15800.jsp") } catch (e: Exception) { false }) {
                    activity?.applicationContext?.let { context ->
                        SCLog.i(context, SCEvents.WEB_VIEW.page903)
                        SPUtil.PushPermission.sendPageView(context, ALUtil.PAGE.SCOUT_RESUME_COMPLETE)
                        Repro.track("POregistration")

                        val adjustEvent = AdjustEvent("YOUR_ADJUST_EVENT_TOKEN")
                        Adjust.trackEvent(adjustEvent)

                        val parameters = Bundle()
                        parameters.putString("vos", "nrnnandroidapp00001")
                        FirebaseAnalytics.getInstance(context).logEvent("po_reg_cmpltn_cnt", parameters)
                    }

                    // This call sits outside the let, so the screen closes on the completion page
                    // even when activity is null and nothing was logged.
                    eventDelegate.onPageFinished3()
                }
            }
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            if (progressBar != null) {
                progressBar!!.visibility = View.VISIBLE
            }
            pageLoading = true
        }

        @Suppress("DEPRECATION")
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // API24以降は、shouldOverrideUrlLoading(WebView, WebResourceRequest)を使う
                return false
            }
            val uri = Uri.parse(url)
            // A result of 1 means handleUrl has already stopped the load and opened the URL
            // outside, so returning true cancels the WebView navigation.
            return when (handleUrl(view, uri)) {
                -1 -> super.shouldOverrideUrlLoading(view, url)
                0 -> // WebViewで読み込む
                    false
                1 -> // 処理済なので、WebViewで読み込まない
                    true
                else -> false
            }
        }

        @TargetApi(Build.VERSION_CODES.N)
        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            val uri = request.url
            // This overload does the routing on API 24 and above; the URL comes from the request
            // instead of being parsed from a string.
            return when (handleUrl(view, uri)) {
                -1 -> super.shouldOverrideUrlLoading(view, request)
                0 -> // WebViewで読み込む
                    false
                1 -> // 処理済なので、WebViewで読み込まない
                    true
                else -> false
            }
        }

        override fun onPageFinished3() {
            eventDelegate.onPageFinished3()
        }
    }
}
