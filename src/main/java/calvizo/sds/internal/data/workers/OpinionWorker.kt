/*
 * Background job that sends every stored Feedback row to the opinion endpoint and deletes each row
 * the server accepts. The result depends on what is left in the table afterwards, not on which
 * calls failed.
 */
package calvizo.sds.internal.data.workers

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import calvizo.core.internal.log.SdkLog
import calvizo.sds.internal.data.api.OpinionApi
import calvizo.sds.internal.data.persistence.SdsDatabase
import calvizo.sds.internal.gson.GsonWrapper
import calvizo.sds.model.OpinionRequest
import calvizo.sds.model.OpinionResponse
import calvizo.sds.model.isOK

internal class OpinionWorker(
    private val context: Context,
    private val workerParameters: WorkerParameters
) : Worker(context, workerParameters) {

    override fun doWork(): Result {
        val dao = SdsDatabase.create(context).feedback()
        // A failure for one row is logged and the loop moves on. A null body or an unparsable
        // response also leaves the row stored for the next run.
        dao.all().forEach { feedback ->
            runCatching {
                OpinionApi().post(formMap = OpinionRequest.from(feedback).toFormMap())
            }.onSuccess { response ->
                GsonWrapper.fromJson(response?.body()?.string(), OpinionResponse::class.java)
                    ?.also {
                        if (isOK(it.results.status)) dao.deleteById(feedback.id)
                    }
            }.onFailure { e ->
                SdkLog.d("R2Sds", "OpinionWorker catch Exception.", e)
            }
        }

        return if (dao.count() == 0) {
            Result.success()
        } else {
            // runAttemptCount starts at 0, so attempts 0 to 2 retry, and the fourth run gives up
            // while rows remain.
            if (workerParameters.runAttemptCount < 3) {
                SdkLog.d("R2Sds", "OpinionWorker retry [${workerParameters.runAttemptCount}].")
                Result.retry()
            } else {
                SdkLog.d("R2Sds", "OpinionWorker give up to retry.")
                Result.failure()
            }
        }
    }
}
