/*
 * A two-argument function whose id decides how the arguments are cast. Ids 0, 2 and 4 take a
 * WebView and a String and return Unit; any other id takes a WebView and a Uri and returns 0.
 * Arguments of the wrong type throw ClassCastException.
 */
package app.webview2

import android.net.Uri
import android.webkit.WebView

/**
 * WebViewに対する既定の処理ハンドラ。
 */
class WebViewHandler(val id: Int) : (Any?, Any?) -> Any {

    fun handleUri(view: WebView, uri: Uri): Int {
        return 0
    }

    fun handleUrl(view: WebView, url: String) {
        // 何もしない
    }

    /**
     * The Any return type lets one class serve both the Unit-returning listeners and the
     * Int-returning handlers.
     */
    override fun invoke(p1: Any?, p2: Any?): Any {
        return when (id) {
            0, 2, 4 -> {
                handleUrl(p1 as WebView, p2 as String)
                Unit
            }
            else -> handleUri(p1 as WebView, p2 as Uri)
        }
    }

    companion object {
        @JvmField
        val DEFAULT_URL_LISTENER = WebViewHandler(0)

        @JvmField
        val DEFAULT_URI_HANDLER = WebViewHandler(1)

        @JvmField
        val SECOND_URL_LISTENER = WebViewHandler(2)

        @JvmField
        val SECOND_URI_HANDLER = WebViewHandler(3)

        @JvmField
        val THIRD_URL_LISTENER = WebViewHandler(4)

        @JvmField
        val THIRD_URI_HANDLER = WebViewHandler(5)
    }
}
