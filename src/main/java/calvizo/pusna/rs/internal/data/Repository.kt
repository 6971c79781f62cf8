/*
 * Schedules the SDK's background work through WorkManager and keeps launch bookkeeping in
 * PusnaRsPreference. init runs on the IO dispatcher: it updates launch counters, checks whether
 * the app is in the foreground, and from the state held by PusnaRsStateController starts
 * registration, retries unregistration or marks registration as deferred. register, unregister and
 * send enqueue unique, network-constrained work under fixed names, so a new request replaces a
 * pending one of the same kind; register and send first save the AppInfo. Observers hear of tokens
 * and states through NotifyObserverWorker.
 */
package calvizo.pusna.rs.internal.data

import android.content.Context

import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.workDataOf

import com.google.firebase.messaging.FirebaseMessaging

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import java.util.concurrent.TimeUnit

import calvizo.core.internal.log.SdkLog
import calvizo.pusna.rs.AppInfo
import calvizo.pusna.rs.PusnaRsState
import calvizo.pusna.rs.PusnaRsStateController
import calvizo.pusna.rs.internal.SdkConfig
import calvizo.pusna.rs.internal.SdkConfig.App
import calvizo.pusna.rs.internal.Util
import calvizo.pusna.rs.internal.data.persistence.PusnaRsPreference
import calvizo.pusna.rs.internal.data.workers.NotifyObserverWorker
import calvizo.pusna.rs.internal.data.workers.RegisterWorker
import calvizo.pusna.rs.internal.data.workers.SendWorker
import calvizo.pusna.rs.internal.data.workers.UnregisterWorker

internal class Repository(val context: Context) {
    private val manager: WorkManager

    /**
     * Shared by all three workers: queued work waits until any network is connected.
     */
    private val needNetworkConnection = Constraints.Builder()
        .setRequiredNetworkType(NetworkType.CONNECTED)
        .build()!!

    init {
        manager = WorkManager.getInstance(context)
    }

    /**
     * If the stored version differs, e.g. 12 stored and 13 now, 13 is stored and the current
     * launch count is reset to 0; the total count is kept.
     */
    private fun checkAppVersion() {
        val oldVersion: Int = PusnaRsPreference.getAppVersion(context)
        if (oldVersion != App.versionCode) {
            SdkLog.d("R2PusnaRs", "[pref] app version changed: $oldVersion -> ${App.versionCode}")

            val rawCount: Int = App.versionCode

            PusnaRsPreference.putAppVersion(context, rawCount)
            PusnaRsPreference.putCurrentLaunchCount(context, 0)
        }
    }

    /**
     * Read, add one, write back; the new count is returned for the diagnostics.
     */
    private fun incrementCurrentLaunchCount(): Int {
        var currentLaunchCount: Int = PusnaRsPreference.getCurrentLaunchCount(context)

        currentLaunchCount++
        PusnaRsPreference.putCurrentLaunchCount(context, currentLaunchCount)

        return currentLaunchCount
    }

    private fun incrementTotalLaunchCount(): Int {
        var totalLaunchCount: Int = PusnaRsPreference.getTotalLaunchCount(context)

        totalLaunchCount++
        PusnaRsPreference.putTotalLaunchCount(context, totalLaunchCount)

        return totalLaunchCount
    }

    private fun notifyTokenToObserver(token: String) {
        val builder = OneTimeWorkRequest.Builder(NotifyObserverWorker::class.java)
        builder.setInputData(
            workDataOf(
                "event" to "refreshed_token",
                "sender_id" to SdkConfig.SenderId.pusna,
                "token" to token
            )
        )
        manager.enqueue(builder.build())
    }

    /**
     * The state travels as its ordinal, so the receiving side depends on PusnaRsState's constant
     * order.
     */
    fun notifyStateToObserver(state: PusnaRsState) {
        val builder = OneTimeWorkRequest.Builder(NotifyObserverWorker::class.java)
        builder.setInputData(
            workDataOf(
                "event" to "updated_state",
                "state" to state.ordinal
            )
        )
        manager.enqueue(builder.build())
    }

    private fun recordLaunchAt(): Long {
        val currentAt = System.currentTimeMillis()
        PusnaRsPreference.putLastLaunchAt(context, currentAt)

        return currentAt
    }

    /**
     * Asynchronous; only a successful task stores the token under the pusna sender id, notifies
     * the observer and calls listener, while a failure does nothing.
     */
    fun refreshToken(listener: (() -> Unit)? = null) {
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                val refreshedToken = task.result
                PusnaRsPreference.putPushToken(context, SdkConfig.SenderId.pusna, refreshedToken)
                notifyTokenToObserver(refreshedToken)
                listener?.invoke()
            }
        }
    }

    fun init(appInfo: AppInfo, stateController: PusnaRsStateController) {
        CoroutineScope(Dispatchers.IO).launch {
            SdkLog.d("R2PusnaRs", "[register] start")
            checkAppVersion()
            appInfo.diagnostics?.totalLaunchCount = incrementTotalLaunchCount()
            // checkAppVersion runs first, so the first launch after an update resets the current
            // count to 0 and this line raises it to 1.
            appInfo.diagnostics?.currentLaunchCount = incrementCurrentLaunchCount()

            // The foreground check runs here on the IO thread, as isAppOnForeground is marked for
            // worker threads.
            val onForeground = Util(context).isAppOnForeground()
            if (onForeground) {
                appInfo.diagnostics?.lastLaunchAt = recordLaunchAt()
            } else {
                // Defers the launch time: register records it later and clears this flag.
                PusnaRsPreference.putNeedRefreshLastLaunchAt(context, true)
            }

            val state = stateController.state()

            when (state) {
                PusnaRsState.NONE,
                PusnaRsState.REGISTERING,
                PusnaRsState.REGISTERED,
                PusnaRsState.ERROR_REGISTER,
                -> {
                    if (onForeground) {
                        this@Repository.register(appInfo)
                    } else {
                        // In the background registration is deferred: ERROR_REGISTER is handled
                        // like NONE, so a later init in the foreground registers.
                        appInfo.save(context)
                        stateController.change(PusnaRsState.ERROR_REGISTER)
                        SdkLog.d("R2PusnaRs", "[init] interrupt registration until app is to foreground.")
                    }
                }

                // A failed unregistration is retried only in the foreground; other states need no
                // action.
                PusnaRsState.ERROR_UNREGISTER -> {
                    if (onForeground) {
                        this@Repository.unregister()
                    }
                }

                else -> {}
            }

            SdkLog.d("R2PusnaRs", "[init] success")
        }
    }

    fun register(appInfo: AppInfo) {
        CoroutineScope(Dispatchers.IO).launch {
            checkAppVersion()

            if (PusnaRsPreference.getNeedRefreshLastLaunchAt(context)) {
                appInfo.diagnostics?.lastLaunchAt = recordLaunchAt()
                PusnaRsPreference.putNeedRefreshLastLaunchAt(context, false)
            }

            appInfo.save(context)


            // Retries the worker asks for use linear backoff from a 5-second base.
            val request = OneTimeWorkRequest.Builder(RegisterWorker::class.java)
                .setConstraints(needNetworkConnection)
                .setBackoffCriteria(BackoffPolicy.LINEAR, 5, TimeUnit.SECONDS)
                .build()

            // REPLACE cancels any unfinished register work before this one runs.
            manager.enqueueUniqueWork(
                "register",
                ExistingWorkPolicy.REPLACE,
                request
            )
        }
    }

    fun unregister() {
        // Runs on the caller's thread and sets no backoff, so WorkManager's default applies.
        val request: OneTimeWorkRequest =
            OneTimeWorkRequest.Builder(UnregisterWorker::class.java).setConstraints(needNetworkConnection).build()

        manager.enqueueUniqueWork(
            "unregister",
            ExistingWorkPolicy.REPLACE,
            request
        )
    }


    fun send(appInfo: AppInfo) {
        CoroutineScope(Dispatchers.IO).launch {
            // Saved before enqueueing, so the data is stored before SendWorker can start.
            appInfo.saveForSend(context)

            val request: OneTimeWorkRequest =
                OneTimeWorkRequest.Builder(SendWorker::class.java).setConstraints(needNetworkConnection).build()

            manager.enqueueUniqueWork(
                "send",
                ExistingWorkPolicy.REPLACE,
                request
            )
        }
    }
}
