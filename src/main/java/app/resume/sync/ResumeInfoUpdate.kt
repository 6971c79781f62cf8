package app.resume.sync

import app.lifecycle.DeviceRegistrationTask
import app.model.ResumeInfo

/**
 * レジュメ情報取得の結果を ResumeBL に反映し、登録済みリスナーに通知する。
 * [mode] が 0 なら成功、それ以外なら失敗として扱う。
 */
internal class ResumeInfoUpdate(
    private val task: DeviceRegistrationTask,
    private val mode: Int
) : () -> Unit {

    override operator fun invoke() {
        when (mode) {
            0 -> {
                // A null result passes this cast; a mismatched type throws ClassCastException.
                val resumeInfo = task.task as ResumeInfo?
                ResumeBL.resumeInfo = resumeInfo
                // Null clears the cache with no callback.
                if (resumeInfo != null) {
                    for ((_, webView) in ResumeBL.listeners) {
                        webView.onUserInfo(resumeInfo)
                    }
                }
                ResumeBL.resumeInfoRequest = null
            }
            else -> {
                ResumeBL.resumeInfo = null
                for ((_, webView) in ResumeBL.listeners) {
                    // Throws if error is null while listeners exist.
                    webView.onError(ResumeApi.GET_RESUME_INFO, task.error!!)
                }
                // Reset only after all listeners return.
                ResumeBL.resumeInfoRequest = null
            }
        }
    }
}
