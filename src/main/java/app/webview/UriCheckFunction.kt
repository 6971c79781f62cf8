/*
 * Singleton Uri callback that ignores its argument and returns Unit.
 */
package app.webview

import android.net.Uri

/** 受け取った Uri に対して何もしないコールバック。 */
internal object UriCheckFunction : (Uri) -> Unit {

    override fun invoke(it: Uri) {
    }
}
