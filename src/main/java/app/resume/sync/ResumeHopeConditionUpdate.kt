/*
 * Caches the hope-condition result of a task in SessionCache and forwards it to each listener, or
 * on failure clears the cache and reports the error kind under GET_RESUME_HOPE_CONDITION. In both
 * branches SessionCache.hopeConditionLoader is set to null as the final step.
 */
package app.resume.sync

import app.lifecycle.DeviceRegistrationTask
import jp.co.solnevan.rikunabinext.data.entity.api.api_1025.ResumeHopeCondition

/**
 * 希望条件取得の結果を SessionCache に反映し、登録済みリスナーに通知する。
 * [mode] が 0 なら成功、それ以外なら失敗として扱う。
 */
internal class ResumeHopeConditionUpdate(
    private val task: DeviceRegistrationTask,
    private val mode: Int
) : () -> Unit {

    override operator fun invoke() {
        when (mode) {
            0 -> {
                // Throws ClassCastException when the result is non-null but not a
                // ResumeHopeCondition.
                val hopeCondition = task.result as ResumeHopeCondition?
                SessionCache.hopeCondition = hopeCondition
                if (hopeCondition != null) {
                    for ((_, webView) in SessionCache.listeners) {
                        webView.onHopeCondition(hopeCondition)
                    }
                }
                SessionCache.hopeConditionLoader = null
            }
            else -> {
                SessionCache.hopeCondition = null
                for ((_, webView) in SessionCache.listeners) {
                    // This throws if errorKind is null and any listener is registered, before the
                    // loader is cleared.
                    webView.onDataLoaded(RequestType.GET_RESUME_HOPE_CONDITION, task.errorKind!!)
                }
                SessionCache.hopeConditionLoader = null
            }
        }
    }
}
