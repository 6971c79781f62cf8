/*
 * Unregisters the app from the server as background work, building the request with
 * AppInfo.Factory.createForUnregister and passing it to Api.unregister. The state controller is
 * set to UNREGISTERING before the call, then to UNREGISTERED on success or to ERROR_UNREGISTER on
 * a server error or failed call. Those two failure kinds are retried up to the attempt limit. Any
 * other result rolls the state back and fails without a retry.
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

internal class UnregisterWorker(
    private val context: Context,
    workerParameters: WorkerParameters
) : Worker(context, workerParameters) {

    private val api = Api(SdkConfig.Env.endpoint)
    private val stateController = PusnaRsStateController(context)
    private val count = workerParameters.runAttemptCount

    /**
     * runAttemptCount starts at 0, so runs 0 and 1 return retry and run 2 returns failure.
     */
    private fun retryOrFailure(): Result {
        return if (2 > count) {
            SdkLog.d("R2PusnaRs", "[unregister]-> retry [$count]")
            Result.retry()
        } else {
            SdkLog.d("R2PusnaRs", "[unregister] -> given up")
            Result.failure()
        }
    }

    override fun doWork(): Result {
        val unregistered = AppInfo.Factory.createForUnregister(context)
        SdkLog.d("R2PusnaRs", "[unregister] start [$count]")

        stateController.change(PusnaRsState.UNREGISTERING)
        return when (api.unregister(unregistered)) {
            Api.Result.SUCCESS -> {
                stateController.change(PusnaRsState.UNREGISTERED)
                SdkLog.d("R2PusnaRs", "[unregister] success")
                Result.success()
            }
            Api.Result.SERVER_ERROR, Api.Result.FAILED -> {
                stateController.change(PusnaRsState.ERROR_UNREGISTER)
                SdkLog.d("R2PusnaRs", "[unregister] failed server error")
                retryOrFailure()
            }
            else -> {
                // In this case the state is rolled back rather than set to ERROR_UNREGISTER.
                stateController.rollback()
                SdkLog.d("R2PusnaRs", "[unregister] invalid request")
                Result.failure()
            }
        }
    }
}
