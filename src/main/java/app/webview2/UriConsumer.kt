/*
 * Takes a Uri and ignores it; id changes nothing, so the three shared instances behave the same.
 */
package app.webview2

import android.net.Uri

/**
 * URIを受け取り何もしないコンシューマ。
 */
class UriConsumer(val id: Int) : (Uri) -> Unit {

    override fun invoke(uri: Uri) {
        // 何もしない
    }

    companion object {
        @JvmField
        val DEFAULT_URI_HANDLER = UriConsumer(0)

        @JvmField
        val SECOND_URI_HANDLER = UriConsumer(1)

        @JvmField
        val THIRD_URI_HANDLER = UriConsumer(2)
    }
}
