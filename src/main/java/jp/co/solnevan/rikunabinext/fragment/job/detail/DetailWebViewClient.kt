/*
 * When the hidden WebView finishes a page, this client persists its cookies, asks the fragment to
 * load its web page, and detaches the WebView from the fragment's root view.
 */
package jp.co.solnevan.rikunabinext.fragment.job.detail

import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * ページ読み込み完了時にCookieを保存し、WebViewを取り除くクライアント
 */
class DetailWebViewClient(val fragment: DetailFragment, val webView: WebView) : WebViewClient() {
    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        // flush writes the finished page's cookies to persistent storage before loadWebPage runs.
        CookieManager.getInstance().flush()
        fragment.loadWebPage()
        val rootView = fragment.rootView
        // When the fragment has no rootView, removal is skipped and the WebView stays attached.
        if (rootView != null) {
            (rootView as ViewGroup).removeView(webView)
        }
    }
}
