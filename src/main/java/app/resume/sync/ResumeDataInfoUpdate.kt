/*
 * Stores the result of a resume-data task in SessionCache and reports it to every listener,
 * through the success branch in mode 0 and the failure branch otherwise. Listeners are iterated as
 * key/value pairs, with only the values used. Both branches end by dropping
 * SessionCache.resumeDataLoader.
 */
package app.resume.sync

import app.lifecycle.ResumeDataInfoResult
import jp.co.solnevan.rikunabinext.data.entity.api.api_1030.ResumeDataInfo

/**
 * レジュメデータ取得の結果を SessionCache に反映し、登録済みリスナーに通知する。
 * [mode] が 0 なら成功、それ以外なら失敗として扱う。
 */
internal class ResumeDataInfoUpdate(
    private val task: ResumeDataInfoResult,
    private val mode: Int
) : () -> Unit {

    override operator fun invoke() {
        when (mode) {
            0 -> {
                // A result of another non-null type makes this cast throw.
                val resumeData = task.result as ResumeDataInfo?
                SessionCache.resumeData = resumeData
                // With a null result the cache is cleared but listeners stay silent.
                if (resumeData != null) {
                    for ((_, webView) in SessionCache.listeners) {
                        webView.onResumeData(resumeData)
                    }
                }
                SessionCache.resumeDataLoader = null
            }
            else -> {
                SessionCache.resumeData = null
                for ((_, webView) in SessionCache.listeners) {
                    // errorKind!! throws when errorKind is null and listeners are present.
                    webView.onDataLoaded(RequestType.GET_RESUME_DATA_INFO, task.errorKind!!)
                }
                // The loader is released only after every listener has been called.
                SessionCache.resumeDataLoader = null
            }
        }
    }
}
