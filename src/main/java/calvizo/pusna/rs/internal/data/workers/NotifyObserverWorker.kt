/*
 * Runs as background work that reads an "event" key from its input data, logs the token or state
 * that comes with it and looks up the observer from SdkConfig. Only "refreshed_token" and
 * "updated_state" end in success. Any other event, or none at all, ends the work as failed.
 */
package calvizo.pusna.rs.internal.data.workers

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import calvizo.core.internal.log.SdkLog
import calvizo.pusna.rs.PusnaRsState
import calvizo.pusna.rs.internal.SdkConfig

internal class NotifyObserverWorker(context: Context, workerParameters: WorkerParameters) :
    Worker(context, workerParameters) {

    override fun doWork(): Result {
        when (inputData.getString("event")) {
            "refreshed_token" -> {
                val token = inputData.getString("token")
                if (token != null) {
                    SdkLog.d("R2PusnaRs", "[observer] refreshed token: $token")
                    SdkConfig.getObserver()
                    SdkConfig.getObserver()
                } else {
                    // A refreshed_token event with no token is logged as an error but still
                    // returns success, so it is never retried.
                    SdkLog.e("R2PusnaRs", "[observer] failed: PushToken is null")
                }
                return Result.success()
            }

            "updated_state" -> {
                val state = inputData.getInt("state", 0)
                SdkLog.d("R2PusnaRs", "[observer] updated state: ${PusnaRsState.at(state).name}")
                SdkConfig.getObserver()
                return Result.success()
            }
        }
        return Result.failure()
    }
}
