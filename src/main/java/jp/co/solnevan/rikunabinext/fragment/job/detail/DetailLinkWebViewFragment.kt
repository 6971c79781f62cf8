/*
 * Shows a linked URL in an overlay WebView with a close button and back-key handling. onCreateView
 * builds the presenter around this fragment's event delegate. onViewCreated then gives the
 * presenter a view holder, hides the WebView and registers the presenter on the view lifecycle.
 * The base class takes the URL from buildUrl and the client from createWebViewClient. Clicked
 * links are handed to an external chooser.
 */
package jp.co.solnevan.rikunabinext.fragment.job.detail

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.activity.BaseFragmentActivity
import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity
import jp.co.solnevan.rikunabinext.fragment.BaseWebViewFragment
import jp.co.solnevan.rikunabinext.presentation.presenter.job.detail.DetailLinkWebViewClient
import jp.co.solnevan.rikunabinext.presentation.presenter.job.detail.DetailLinkWebViewEventDelegate
import jp.co.solnevan.rikunabinext.presentation.presenter.job.detail.DetailLinkWebViewPresenter
import jp.co.solnevan.rikunabinext.util.AbTestUtil.SearchResultHopeRegister
import jp.co.solnevan.rikunabinext.util.ArgumentsUtil.FragmentArgumentsInterface
import org.parceler.Parcel
import calvizo.core.util.ToastUtil

class DetailLinkWebViewFragment : BaseWebViewFragment() {

    private lateinit var detailLinkWebViewPresenter: DetailLinkWebViewPresenter

    override fun getLayoutResId(): Int = R.layout.detail_link_webview_fragment
    override fun getWebViewResId(): Int = R.id.detail_link_webview

    override fun buildUrl(bundle: Bundle?): String {
        // Arguments() is passed as the default instance for reading the fragment arguments from
        // the bundle.
        val args = SearchResultHopeRegister.getFragmentArguments(bundle, Arguments())
        return args.url
    }

    override fun createWebViewClient(): WebViewClient {
        // Reads the lateinit presenter, so this must only run after onCreateView has assigned it.
        return DetailLinkWebViewClient(detailLinkWebViewPresenter.context, detailLinkWebViewPresenter)
    }

    override fun destroyWebView(view: WebView) {
        (getView() as? ViewGroup)?.removeView(view)
        view.removeAllViews()
        view.stopLoading()
        view.webViewClient = null
        view.webChromeClient = null
        view.destroy()
    }

    override fun setupWebView(view: WebView?) {
        super.setupWebView(view)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // キーイベント
        getBaseActivity()?.customKeyEventHandler = object : BaseFragmentActivity.CustomKeyEventHandler {
            // Returning true consumes the event; returning false leaves it to the activity.
            override fun onKeyEvent(event: KeyEvent): Boolean {
                val progressBar: View? = detailLinkWebViewPresenter.holder.progressBar
                // While the progress bar is visible, every key event is swallowed, so back cannot
                // close the overlay mid-load.
                if (progressBar != null && progressBar.visibility == View.VISIBLE) {
                    return true
                }

                // Only the ACTION_UP of back acts; the ACTION_DOWN falls through to return false.
                if ((event.keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP)) {
                    val webView: WebView? = detailLinkWebViewPresenter.holder.webView
                    if (null != webView && webView.canGoBack()) {
                        detailLinkWebViewPresenter.holder.webView?.goBack()
                    } else {
                        // The handler is cleared before closing so it does not stay installed on
                        // the activity after the overlay is gone.
                        getBaseActivity()?.customKeyEventHandler = null
                        getBaseActivity()?.closeOverlay()
                    }
                    return true
                }
                return false
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // If context is null the presenter is never assigned, and any later access to it throws.
        context?.let {
            detailLinkWebViewPresenter = DetailLinkWebViewPresenter(it, DetailLinkWebViewEvents())
        }

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val baseActivity: BaseFragmentActivity? = getBaseActivity()

        // ダイアログヘッダー
        val closeButton: View? = view.findViewById(R.id.closeButton)
        val title: TextView? = view.findViewById(R.id.title)

        closeButton?.setOnClickListener {
            getBaseActivity()?.customKeyEventHandler = null
            getBaseActivity()?.closeOverlay()
        }

        // The holder is built here because the views it wraps exist only after the view is
        // created.
        val holder = DetailLinkWebViewPresenter.DetailLinkViewHolder(this)
        detailLinkWebViewPresenter.holder = holder
        holder.webView?.visibility = View.INVISIBLE
        holder.progressBar?.visibility = View.GONE
        // Binding to viewLifecycleOwner ties the presenter's callbacks to this view's lifetime
        // rather than the fragment's.
        viewLifecycleOwner.lifecycle.addObserver(detailLinkWebViewPresenter)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        /**
         * 引数
         *
         * @property url リンクのURL
         */
        @Parcel
        data class Arguments constructor(
            val url: String = ""
        ) : FragmentArgumentsInterface {
        }
    }

    /**
     * Inner, so it can reach getBaseActivity and context of the enclosing fragment.
     */
    inner class DetailLinkWebViewEvents : DetailLinkWebViewEventDelegate {

        override fun onUrlClicked(url: String?) {
            val baseActivity: CommonFragmentActivity? = getBaseActivity()
            // A toast is shown when there is no activity or the chooser call returns false.
            if (baseActivity == null || !SearchResultHopeRegister.openUrlWithChooser(baseActivity, url)) {
                ToastUtil.showToast(context, R.string.failure_start_browser)
            }
        }

    }

}
