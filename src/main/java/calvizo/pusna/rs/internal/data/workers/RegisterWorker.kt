/*
 * Registers the app's push token with the server as background work and moves
 * PusnaRsStateController to REGISTERING and then to REGISTERED or ERROR_REGISTER. AppInfo is
 * restored or created and its token checked, then it is sent with Api.register. On success the
 * stored AppInfo is purged. A missing token, a server error or a failed call is retried up to a
 * fixed limit. Any other result rolls the state back and fails.
 */
package calvizo.pusna.rs.internal.data.workers

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import calvizo.core.internal.log.SdkLog
import calvizo.pusna.rs.AppInfo
import calvizo.pusna.rs.PusnaRsState
import calvizo.pusna.rs.PusnaRsStateController
import calvizo.pusna.rs.internal.SdkConfig
import calvizo.pusna.rs.internal.data.api.Api

internal class RegisterWorker(
    private val context: Context,
    workerParameters: WorkerParameters
) : Worker(context, workerParameters) {

    private val api = Api(SdkConfig.Env.endpoint)
    private val stateController = PusnaRsStateController(context)
    private val count = workerParameters.runAttemptCount

    /**
     * runAttemptCount is 0 on the first run, so runs with count 0 and 1 are retried and the third
     * run (count 2) gives up, which allows at most three runs.
     */
    private fun retryOrFailure(): Result {
        return if (2 > count) {
            SdkLog.d("R2PusnaRs", "[register]-> retry [$count]")
            Result.retry()
        } else {
            SdkLog.d("R2PusnaRs", "[register] -> given up")
            Result.failure()
        }
    }

    override fun doWork(): Result {
        val appInfo = AppInfo.Factory.restoreOrCreate(context)
        SdkLog.d("R2PusnaRs", "[register] start [$count]")

        appInfo.checkToken(context)
        val tokenOrNull = appInfo.push?.token
        // With no token the request can't be built, so the error state is set and the work is
        // retried in case the token has appeared by the next run.
        if (tokenOrNull.isNullOrEmpty()) {
            stateController.change(PusnaRsState.ERROR_REGISTER)
            SdkLog.d("R2PusnaRs", "[register] interrupt until push token generated")
            return retryOrFailure()
        }

        stateController.change(PusnaRsState.REGISTERING)
        return when (api.register(appInfo)) {
            Api.Result.SUCCESS -> {
                stateController.change(PusnaRsState.REGISTERED)
                appInfo.purge(context)
                SdkLog.d("R2PusnaRs", "[register] success")
                Result.success()
            }
            Api.Result.SERVER_ERROR, Api.Result.FAILED -> {
                stateController.change(PusnaRsState.ERROR_REGISTER)
                SdkLog.d("R2PusnaRs", "[register] failed server error")
                retryOrFailure()
            }
            else -> {
                stateController.rollback()
                SdkLog.d("R2PusnaRs", "[register] invalid request")
                Result.failure()
            }
        }
    }
}
