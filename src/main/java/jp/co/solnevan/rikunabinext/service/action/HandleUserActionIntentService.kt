/*
 * Carries a UserAction from the caller into a background job and, for Home actions, rebroadcasts
 * it when the real-time recommend check passes. sendUserAction packs the action into a Bundle
 * under KEY_USER_ACTION and enqueues the HandleUserAction job component. onHandleWork reads it
 * back under the same key and returns silently if the extras or the action are missing.
 */
package jp.co.solnevan.rikunabinext.service.action

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.app.JobIntentService
import jp.co.solnevan.rikunabinext.util.AbTestUtil
import jp.co.solnevan.rikunabinext.util.JobComponent

class HandleUserActionIntentService : JobIntentService() {

    override fun onHandleWork(intent: Intent) {

        val context = applicationContext

        val userAction: UserAction = intent.extras?.getParcelable(KEY_USER_ACTION) ?: return

        // Only Home actions lead to work; any other UserAction is dropped.
        when (userAction) {
            is Home -> {
                val isRealTime = AbTestUtil.GalvaNixDialogDesign.isRealTimeRecommend(applicationContext, AbTestUtil.SearchResultHopeRegister.getHomeRecommendPattern(application))
                if (isRealTime) {
                    // Receivers get the action string plus the Parcelable under
                    // "extras_key_user_action", so they must read that same key.
                    context.sendBroadcast(Intent().apply {
                        action = "jp.co.solnevan.rikunabinext.service.action.HandleUserAction"
                        putExtra(KEY_USER_ACTION, userAction)
                    })
                }
            }
        }
    }

    companion object {

        /**
         * ナビ：適性：ユーザー活動モジュール、タスクを発行する。
         * @param context
         * @param userAction ユーザー活動
         */
        @JvmStatic
        fun sendUserAction(context: Context, userAction: UserAction?) {
            AbTestUtil.SearchResultHopeRegister.enqueueJobComponentWithExtras(context, JobComponent.HandleUserAction, Bundle().apply {
                // A null userAction is still enqueued; onHandleWork then stops at its null check.
                putParcelable(KEY_USER_ACTION, userAction)
            })
        }

        private const val KEY_USER_ACTION = "extras_key_user_action"
    }
}
