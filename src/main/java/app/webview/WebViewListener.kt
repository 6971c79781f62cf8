/*
 * Provides two WebView callbacks that ignore the view and only type-check their second argument.
 */
package app.webview

import android.net.Uri
import android.webkit.WebView

/**
 * 引数を受け取るだけで何も処理しない WebView 用コールバック。
 * mode 0 は String を受けて Unit を、それ以外は Uri を受けて 0 を返す。
 */
internal class WebViewListener(private val mode: Int) : (WebView, Any) -> Any {

    override fun invoke(view: WebView, url: Any): Any {
        return when (mode) {
            0 -> {
                // The cast only checks the type, and throws ClassCastException for a non-String.
                url as String
                Unit
            }
            else -> {
                // A non-Uri argument throws here, and otherwise the callback returns 0.
                url as Uri
                0
            }
        }
    }

    /**
     * There is one shared instance per mode, so callers never construct their own.
     */
    companion object {
        @JvmField
        val PAGE_FINISHED = WebViewListener(mode = 0)
        @JvmField
        val URL_LOADING = WebViewListener(mode = 1)
    }
}
