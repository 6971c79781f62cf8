package app.resume.sync

import app.lifecycle.ResumeDataInfoResult
import jp.co.solnevan.rikunabinext.data.entity.api.api_1030.ResumeDataInfo

/**
 * レジュメデータ取得の結果を ResumeBL に反映し、登録済みリスナーに通知する。
 * [mode] が 0 なら成功、それ以外なら失敗として扱う。
 */
internal class ResumeDataInfoUpdate(
    private val task: ResumeDataInfoResult,
    private val mode: Int
) : () -> Unit {

    override operator fun invoke() {
        when (mode) {
            0 -> {
                // The nullable cast lets a null result through; a wrong type throws
                // ClassCastException.
                val resumeData = task.task as ResumeDataInfo?
                ResumeBL.resumeDataInfo = resumeData
                // Null success clears the cache without notifying anyone.
                if (resumeData != null) {
                    for ((_, webView) in ResumeBL.listeners) {
                        webView.onResumeData(resumeData)
                    }
                }
                ResumeBL.resumeDataInfoRequest = null
            }
            else -> {
                ResumeBL.resumeDataInfo = null
                for ((_, webView) in ResumeBL.listeners) {
                    // error!! throws when error is null and listeners are present.
                    webView.onError(ResumeApi.GET_RESUME_DATA_INFO, task.error!!)
                }
                // Stays set if any listener throws first.
                ResumeBL.resumeDataInfoRequest = null
            }
        }
    }
}
