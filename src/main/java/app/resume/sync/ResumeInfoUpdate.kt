/*
 * Stores a resume-info result in SessionCache.userInfo and passes it to each listener through
 * onUserInfo, or on failure nulls that field and sends the error kind under GET_RESUME_INFO. Each
 * branch finishes by clearing SessionCache.userInfoLoader.
 */
package app.resume.sync

import app.lifecycle.DeviceRegistrationTask
import jp.co.solnevan.rikunabinext.data.entity.api.api_1010.ResumeInfo

/**
 * レジュメ情報取得の結果を SessionCache に反映し、登録済みリスナーに通知する。
 * [mode] が 0 なら成功、それ以外なら失敗として扱う。
 */
internal class ResumeInfoUpdate(
    private val task: DeviceRegistrationTask,
    private val mode: Int
) : () -> Unit {

    override operator fun invoke() {
        when (mode) {
            0 -> {
                // The cast throws if the result is non-null but not a ResumeInfo.
                val resumeInfo = task.result as ResumeInfo?
                SessionCache.userInfo = resumeInfo
                // A null result is still written, so earlier user info is replaced.
                if (resumeInfo != null) {
                    for ((_, webView) in SessionCache.listeners) {
                        webView.onUserInfo(resumeInfo)
                    }
                }
                SessionCache.userInfoLoader = null
            }
            else -> {
                SessionCache.userInfo = null
                for ((_, webView) in SessionCache.listeners) {
                    // Throws if errorKind is null while listeners exist.
                    webView.onDataLoaded(RequestType.GET_RESUME_INFO, task.errorKind!!)
                }
                SessionCache.userInfoLoader = null
            }
        }
    }
}
