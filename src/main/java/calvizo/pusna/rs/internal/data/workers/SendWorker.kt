/*
 * Sends a stored AppInfo to the server through Api.register as background work and never changes
 * the registration state. If AppInfo.Factory.restoreForSend returns nothing, the work fails at
 * once. On success the stored data is removed with purgeForSend.
 */
package calvizo.pusna.rs.internal.data.workers

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import calvizo.core.internal.log.SdkLog
import calvizo.pusna.rs.AppInfo
import calvizo.pusna.rs.internal.SdkConfig
import calvizo.pusna.rs.internal.data.api.Api

internal class SendWorker(private val context: Context, workerParameters: WorkerParameters) :
    Worker(context, workerParameters) {

    private val api = Api(SdkConfig.Env.endpoint)
    private val count = workerParameters.runAttemptCount

    /**
     * Same limit as the other workers: it retries while runAttemptCount is 0 or 1 and fails from
     * the third run on.
     */
    private fun retryOrFailure(): Result {
        return if (2 > count) {
            SdkLog.d("R2PusnaRs", "[send]-> retry [$count]")
            Result.retry()
        } else {
            SdkLog.d("R2PusnaRs", "[send] -> given up")
            Result.failure()
        }
    }

    override fun doWork(): Result {
        val unregistered =
            AppInfo.Factory.restoreForSend(context) ?: run {
                SdkLog.d("R2PusnaRs", "[send] invalid request")
                return Result.failure()
            }

        SdkLog.d("R2PusnaRs", "[send] start [$count]")
        return when (api.register(unregistered)) {
            Api.Result.SUCCESS -> {
                SdkLog.d("R2PusnaRs", "[send] success")
                unregistered.purgeForSend(context)
                Result.success()
            }
            Api.Result.SERVER_ERROR, Api.Result.FAILED -> {
                SdkLog.d("R2PusnaRs", "[send] failed server error")
                retryOrFailure()
            }
            else -> {
                SdkLog.d("R2PusnaRs", "[send] invalid request")
                Result.failure()
            }
        }
    }
}
