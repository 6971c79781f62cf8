/*
 * Background job that uploads one crash report file, named by the "path" input, to the report
 * endpoint. A missing path or a missing file counts as success, since there is nothing to send.
 */
package calvizo.sds.internal.data.workers

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import java.io.File
import calvizo.core.internal.log.SdkLog
import calvizo.sds.internal.data.api.ReportApi
import calvizo.sds.internal.gson.GsonWrapper
import calvizo.sds.model.ReportRequest
import calvizo.sds.model.ReportResponse
import calvizo.sds.model.isOK

internal class ReportPostWorker(
    context: Context,
    private val workerParameters: WorkerParameters
) : Worker(context, workerParameters) {

    override fun doWork(): Result {
        val path =
            inputData.getString("path") ?: return Result.success()
        val reportFile = File(path)
        if (!reportFile.exists()) {
            return Result.success()
        }

        // Only exceptions thrown while posting lead to retries. A response that fails to parse or
        // reports a non-OK status fails at once. On success the input data is returned as the
        // output data.
        return runCatching {
            ReportApi().post(formMap = ReportRequest.from(reportFile).toFormMap())
        }.fold(
            onSuccess = { response ->
                GsonWrapper.fromJson(response?.body()?.string(), ReportResponse::class.java)
                    ?.let { result ->
                        if (isOK(result.results.status)) {
                            Result.success(inputData)
                        } else {
                            Result.failure()
                        }
                    } ?: Result.failure()
            },
            onFailure = { e ->
                if (workerParameters.runAttemptCount < 3) {
                    SdkLog.d("R2Sds", "ReportPostWorker retry [${workerParameters.runAttemptCount}] by Exception.", e)
                    Result.retry()
                } else {
                    SdkLog.d("R2Sds", "ReportPostWorker give up to retry by Exception.", e)
                    Result.failure()
                }
            }
        )
    }
}
