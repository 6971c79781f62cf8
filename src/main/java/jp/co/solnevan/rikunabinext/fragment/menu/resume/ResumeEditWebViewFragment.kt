/*
 * Hosts a resume-editing web page whose URL comes from the fragment's Parcel arguments, plus a
 * second WebView that shows a bundled offline page. createWebViewClient builds a
 * ResumeEditWebViewPresenter around the main WebView and the error layout. It installs a URL
 * decider that keeps internal, non-member-only URLs in the WebView and sends the rest to a
 * chooser, then registers the presenter on the view lifecycle. onCreate routes activity key events
 * here so Back walks WebView history before closing, and closeFragment and destroyWebView cancel
 * the presenter's client before teardown. The same parsed arguments also drive page-view logging
 * whenever the fragment becomes visible.
 */
package jp.co.solnevan.rikunabinext.fragment.menu.resume

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient

import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.activity.BaseFragmentActivity
import jp.co.solnevan.rikunabinext.fragment.BaseWebViewFragment
import jp.co.solnevan.rikunabinext.presentation.presenter.menu.resume.ResumeEditWebViewPresenter
import jp.co.solnevan.rikunabinext.presentation.view.scroll.OverScrollableWebView
import jp.co.solnevan.rikunabinext.util.AbTestUtil
import jp.co.solnevan.rikunabinext.util.ArgumentsUtil
import jp.co.solnevan.rikunabinext.util.SPUtil
import app.common.WebUrls
import jp.co.solnevan.rikunabinext.util.WebViewUtil
import jp.co.solnevan.rikunabinext.util.extension.getApplicationContext
import jp.co.solnevan.rikunabinext.util.log.ALUtil
import jp.co.solnevan.rikunabinext.util.log.SCEvents
import jp.co.solnevan.rikunabinext.util.log.SCLog

import org.parceler.Parcel

import calvizo.core.util.ToastUtil

/**
 * レジュメ編集画面用のWebViewFragment
 */
class ResumeEditWebViewFragment : BaseWebViewFragment(), View.OnClickListener {

    /**
     * Created in createWebViewClient, so the key handler, onShown, closeFragment and
     * destroyWebView all depend on that call having run first.
     */
    lateinit var resumeEditWebViewPresenter: ResumeEditWebViewPresenter
    /**
     * Bound in onCreateView and preloaded with the offline page; it is resumed in
     * onVisibilityUpdated and paused in onPause.
     */
    lateinit var errorWebView: OverScrollableWebView // エラー時に表示する画面
    lateinit var errorLayout: View

    companion object {
        /**
         * Base value for the URL decider: it returns 0 when the fragment has no context, 0 - 1 =
         * -1 for URLs kept in the WebView, and 0 + 1 = 1 for URLs handed off externally.
         */
        const val defaultCode = 0
        /**
         * 画面の引数
         */
        @Parcel
        data class Arguments(val url: String = "", val pvLog: String = "", val actionLog: ALUtil.PAGE? = null) : ArgumentsUtil.FragmentArgumentsInterface
    }

    // MARK: LifeCycle
    override fun onVisibilityUpdated(visible: Boolean) {
        super.onVisibilityUpdated(visible)
        // Sends one SC page event for each known pvLog value; any other pvLog matches no branch
        // and logs nothing.
        getApplicationContext()?.let { context ->
            when(AbTestUtil.SearchResultHopeRegister.getFragmentArguments(arguments, Arguments()).pvLog){
                "sp_hope" ->  SCLog.i(context, SCEvents.RESUME.hopePage)
                "sp_plan" ->  SCLog.i(context, SCEvents.RESUME.planPage)
                "sp_experience" ->  SCLog.i(context, SCEvents.RESUME.experiencePage)
                "sp_pr" ->  SCLog.i(context, SCEvents.RESUME.prPage)
                "sp_profile" ->  SCLog.i(context, SCEvents.RESUME.profilePage)
                "sp_job_career" ->  SCLog.i(context, SCEvents.RESUME.jobCareerPage)
                "sp_qualification" ->  SCLog.i(context, SCEvents.RESUME.qualificationPage)
                "sp_block" ->  SCLog.i(context, SCEvents.RESUME.blockPage)
            }
            // A missing argument Bundle falls back to Arguments(), whose null actionLog sends no
            // page view.
            AbTestUtil.SearchResultHopeRegister.getFragmentArguments(arguments, Arguments()).actionLog?.let {
                SPUtil.PushPermission.sendPageView(context, it)
            }
        }
        errorWebView.onResume()
    }

    override fun onPause() {
        // The error WebView is paused before the base class pauses, which mirrors its resume in
        // onVisibilityUpdated.
        errorWebView.onPause()
        super.onPause()
    }

    // MARK: Common
    override fun buildUrl(args: Bundle?): String = AbTestUtil.SearchResultHopeRegister.getFragmentArguments(args, Arguments()).url

    // MARK: WebView
    override fun createWebViewClient(): WebViewClient {
        // レイアウトの設定をする
        (webView.parent as? View)?.let { contentView ->
            errorLayout = contentView.findViewById<View>(R.id.resume_edit_error_layout)
        }
        // errorLayout has to be looked up just above, because the presenter takes it as a
        // constructor argument.
        context?.let { context ->
            resumeEditWebViewPresenter = ResumeEditWebViewPresenter(context, webView, errorLayout)
            resumeEditWebViewPresenter.webViewClient?.let { client ->
                client.urlLoadingDecider = { view, url ->
                    val defaultCode = defaultCode
                    this@ResumeEditWebViewFragment.context?.let { context ->
                        // リクナビURLかつ会員専用URLでない場合
                        if (WebUrls.isInternalUrl(url) && !WebViewUtil.isMemberOnlyUrl(url)) {
                            // For example, an internal URL that is not member-only yields 0 - 1 =
                            // -1, and the decider does not stop the load.
                            defaultCode - 1
                        } else {
                            // webView で処理しない場合はブラウザ等を表示する
                            val chooserShowFlag = getBaseActivity()?.run {
                                // openUrlWithChooser reports whether a chooser was shown; if there
                                // is no base activity the flag is false and the failure toast
                                // follows.
                                AbTestUtil.SearchResultHopeRegister.openUrlWithChooser(this, url.toString())
                            } ?: false
                            if (!chooserShowFlag) ToastUtil.showToast(context, context.getString(R.string.failure_start_browser), null)
                            // WebViewでの読み込みは止める
                            view.stopLoading()
                            // Loading is stopped in this branch whether or not a browser opened,
                            // so such URLs never load inside this WebView.
                            defaultCode + 1
                        }
                    } ?: defaultCode
                }
            }
            // Registering on the view lifecycle ties the presenter's lifecycle callbacks to this
            // view's lifetime.
            viewLifecycleOwner.lifecycle.addObserver(resumeEditWebViewPresenter)
        }
        return resumeEditWebViewPresenter.webViewClient!!
    }

    override fun getLayoutResId(): Int = R.layout.resume_edit_webview_fragment

    override fun getWebViewResId(): Int = R.id.resume_edit_webview

    override fun destroyWebView(webView: WebView) {
        // The client is flagged cancelled and the presenter's references are dropped before the
        // WebViews are detached and destroyed, so the presenter no longer holds the destroyed
        // view.
        resumeEditWebViewPresenter.run {
            webViewClient?.run { cancelled = true }
            webViewClient = null
            this.webView = null
        }
        (view as? ViewGroup)?.run { removeView(webView); removeView(errorWebView) }
        webView.run { removeAllViews(); stopLoading(); webViewClient = null; webChromeClient = null; destroy() /* 解放 */ }
        errorWebView.run { removeAllViews(); stopLoading(); webViewClient = null; webChromeClient = null; destroy() /* 解放 */ }
    }

    override fun setupWebView(webView: WebView?) {
        super.setupWebView(webView)
        // Because multiple windows are not supported, links that ask for a new window open in this
        // same WebView.
        webView?.settings?.setSupportMultipleWindows(false)
    }

    // MARK: パラメータ設定
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // キー押下時の処理を受け取るインターフェースのセット
        baseActivity?.customKeyEventHandler = object : BaseFragmentActivity.CustomKeyEventHandler {
            override fun onKeyEvent(event: KeyEvent): Boolean {
                val webViewClient = resumeEditWebViewPresenter.webViewClient
                // ローディング中だったら何もしない(エラーが発生したらエラー画面)
                return when {
                    // While a page is loading without error, every key event, including Back, is
                    // consumed and ignored; after an error, keys fall through to the Back
                    // handling.
                    webViewClient?.isLoading == true && webViewClient?.errorOccurred == false -> true
                    event.keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP -> {
                        // Back, acted on at key release, walks WebView history first and closes
                        // the screen only when there is nothing to go back to.
                        if (resumeEditWebViewPresenter.webView?.canGoBack() == true) resumeEditWebViewPresenter.webView?.goBack() else closeFragment()
                        true
                    }
                    else -> false
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return  super.onCreateView(inflater, container, savedInstanceState)?.apply {

            // 閉じるボタン押下時に画面を閉じる
            findViewById<View>(R.id.resume_edit_webview_header_close).setOnClickListener(this@ResumeEditWebViewFragment)

            // エラー時の webView の設定
            errorWebView = findViewById<View>(R.id.resume_edit_error_webview) as OverScrollableWebView
            WebViewUtil.configureWebView(errorWebView, false)
            // The offline page is loaded once here from app assets, so it is already in place
            // before a load error shows the error layout.
            errorWebView.loadUrl("file:///android_asset/html/no_connection.html")
        }
    }

    /**
     *  画面を閉じる
     */
    fun closeFragment() {
        // Cancelling and dropping the client, then clearing the key handler, stops load callbacks
        // and key routing to this fragment before the activity shows the previous screen or
        // finishes.
        resumeEditWebViewPresenter.run {
            webViewClient?.run { cancelled = true }
            webViewClient = null
        }
        baseActivity?.customKeyEventHandler = null
        baseActivity?.showPreviousOrFinish(true)
    }

    override fun onClick(v: View) {
        when(v.id) {
            // Only the header close button is handled; clicks on any other view do nothing.
            R.id.resume_edit_webview_header_close -> closeFragment()
            // 処理なし
        }
    }

    // 遷移元の画面に戻った際の処理
    override fun onShown() {
        val webViewClient = resumeEditWebViewPresenter.webViewClient
        // On return to this screen nothing happens during an error-free load. The page is reloaded
        // only when the presenter's error layout is visible, and a null client triggers neither
        // path.
        if(webViewClient?.isLoading == true && webViewClient?.errorOccurred == false) {

        } else if (webViewClient?.errorLayout?.visibility == View.VISIBLE) {
            webView.reload()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
