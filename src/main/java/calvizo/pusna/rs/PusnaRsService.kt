/*
 * Runs push SDK operations in the background through JobIntentService. Callers queue an Intent
 * whose action selects the operation and which may carry an AppInfo extra, and onHandleWork
 * dispatches it to a fresh PusnaRs. Actions outside the accepted list are logged and dropped, and
 * INIT, REGISTER and SEND are skipped when no AppInfo arrives.
 */
package calvizo.pusna.rs

import android.content.Context
import android.content.Intent

import androidx.core.app.JobIntentService

import jp.co.solnevan.rikunabinext.util.log.ReproUtil

import timber.log.Timber

/**
 * PusnaRs service
 *
 */
class PusnaRsService internal constructor() : JobIntentService() {

    companion object {
        /**
         * Must stay in step with the when branches in onHandleWork, because an action missing from
         * this list is rejected before dispatch.
         */
        private val ACCEPTABLE_ACTIONS = arrayOf(
            "calvizo.pusna.rs.action.INIT",
            "calvizo.pusna.rs.action.REGISTER",
            "calvizo.pusna.rs.action.UNREGISTER",
            "calvizo.pusna.rs.action.SEND",
            "calvizo.pusna.rs.action.REFRESH_TOKEN"
        )

        /**
         * ジョブを登録する
         *
         * intentにActionとextraのappInfoを設定
         *
         * @param action  ジョブを制御するアクション
         * @param appInfo アプリで定義するパラメータ
         */
        internal fun enqueue(context: Context, action: String, appInfo: AppInfo?) {
            val serviceIntent = Intent(action)
            appInfo?.let { serviceIntent.putExtra("appInfo", appInfo) }
            // JobIntentService expects one fixed job id per service class, so every enqueue uses
            // 1000.
            enqueueWork(context, PusnaRsService::class.java, 1000, serviceIntent)
        }
    }

    override fun onHandleWork(intent: Intent) {
        try {
            if (!ReproUtil.arrayContains(ACCEPTABLE_ACTIONS, intent.action)) {
                Timber.tag("R2PusnaRs").i("[service] unknown action: ${intent.action}")
                return
            }
            Timber.tag("R2PusnaRs").d("[service] start with action: ${intent.action}")
            // as? yields null both when the extra is absent and when it is not an AppInfo.
            val appInfo = intent.getSerializableExtra("appInfo") as? AppInfo
            // A new PusnaRs is created for every work item, using the application context rather
            // than the service itself.
            val pusnaRs = PusnaRs(applicationContext)
            when (intent.action) {
                "calvizo.pusna.rs.action.INIT" -> {
                    if (appInfo != null) {
                        pusnaRs.init(appInfo)
                    } else {
                        Timber.tag("R2PusnaRs").i("[service] failed: AppInfo is null")
                    }
                }
                "calvizo.pusna.rs.action.REGISTER" -> {
                    if (appInfo != null) {
                        pusnaRs.register(appInfo)
                    } else {
                        Timber.tag("R2PusnaRs")
                            .i("[service] failed: AppInfo is null")
                    }
                }
                "calvizo.pusna.rs.action.UNREGISTER" -> {
                    // UNREGISTER and REFRESH_TOKEN run without AppInfo.
                    pusnaRs.unregister()
                }
                "calvizo.pusna.rs.action.SEND" -> {
                    if (appInfo != null) {
                        pusnaRs.send(appInfo)
                    } else {
                        Timber.tag("R2PusnaRs")
                            .i("[service] failed: AppInfo is null")
                    }
                }
                "calvizo.pusna.rs.action.REFRESH_TOKEN" -> {
                    pusnaRs.refreshToken()
                }
            }
        } catch (e: Exception) {
            // Any exception ends only the current work item; it is logged, and the service goes on
            // to handle later intents.
            Timber.tag("R2PusnaRs").e(e)
        }
    }
}
