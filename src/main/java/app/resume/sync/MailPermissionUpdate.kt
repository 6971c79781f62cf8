/*
 * Applies one finished mail-permission task to the shared SessionCache and passes the outcome to
 * each registered listener, with the constructor's mode choosing the success or failure branch.
 * Each branch writes the cache before notifying and clears SessionCache.tokenLoader last.
 */
package app.resume.sync

import app.lifecycle.UpdateTask
import jp.co.solnevan.rikunabinext.data.entity.api.api_1070.MailPermissionResponse

/**
 * メール許諾取得の結果を SessionCache に反映し、登録済みリスナーに通知する。
 * [mode] が 0 なら成功、それ以外なら失敗として扱う。
 */
internal class MailPermissionUpdate(
    private val task: UpdateTask,
    private val mode: Int
) : () -> Unit {

    override operator fun invoke() {
        when (mode) {
            0 -> {
                // The cast throws ClassCastException if the task's result is some other non-null
                // type.
                val mailPermission = task.result as MailPermissionResponse?
                SessionCache.mailPermission = mailPermission
                // A null result is still cached, but no listener is told.
                if (mailPermission != null) {
                    for ((_, webView) in SessionCache.listeners) {
                        webView.onMailPermission(mailPermission)
                    }
                }
                SessionCache.tokenLoader = null
            }
            else -> {
                SessionCache.mailPermission = null
                // The cache already holds null when failure is reported.
                for ((_, webView) in SessionCache.listeners) {
                    // Throws if errorKind is null and at least one listener exists.
                    webView.onDataLoaded(RequestType.GET_MAIL_PERMISSION, task.errorKind!!)
                }
                SessionCache.tokenLoader = null
            }
        }
    }
}
