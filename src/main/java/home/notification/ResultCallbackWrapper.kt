/*
 * Adapts an untyped callback by casting its argument according to branch. Branches 0 to 7 cast to
 * a specific nullable type and skip the callback on null. Branches 8 and 9 require a non-null
 * ActivityResult. Any other branch treats the value as a Throwable and returns the callback's copy
 * of it or null.
 */
package home.notification

import androidx.activity.result.ActivityResult
import app.itv.ViewState
import app.login.ResultState
import app.menu.resume.DialogCloseType
import app.mailpermission.MailPermissionStatus
import app.offerpermission.OfferPermissionStatus
import app.viewmodel.ApiState
import app.webview2.CallbackResult
import app.webview2.LinkSpan

class ResultCallbackWrapper(
    private val branch: Int,
    private val callback: (Any?) -> Any?
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        when (branch) {
            0 -> (value as MailPermissionStatus?)?.let { callback(it) }
            1 -> (value as ViewState?)?.let { callback(it) }
            2 -> (value as ApiState?)?.let { callback(it) }
            3 -> (value as OfferPermissionStatus?)?.let { callback(it) }
            4 -> (value as LinkSpan?)?.let { callback(it) }
            5 -> (value as CallbackResult?)?.let { callback(it) }
            6 -> (value as ResultState?)?.let { callback(it) }
            7 -> (value as DialogCloseType?)?.let { callback(it) }
            8, 9 -> callback(value as ActivityResult)
            else -> {
                val cause = value as Throwable
                // the copy is kept only if it still carries the original message
                return runCatching {
                    val copy = callback(cause) as Throwable
                    // Example: for cause IOException("x"), a copy with message "x" or
                    // "java.io.IOException: x" is kept, while "y" gives null; a throwing callback
                    // or a non-Throwable result also gives null.
                    if (cause.message != copy.message && copy.message != cause.toString()) null else copy
                }.getOrNull()
            }
        }
        // Every non-Throwable branch returns Unit, discarding the callback's own result.
        return Unit
    }
}
