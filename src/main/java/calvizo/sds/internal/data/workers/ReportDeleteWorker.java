/*
 * Deletes the file named by the "path" input as a WorkManager job. A missing path fails the run.
 * File.delete reports a missing or undeletable file by returning false, which is ignored, so such
 * runs still succeed. Only a thrown error, such as a SecurityException, fails the run.
 */
package calvizo.sds.internal.data.workers;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.io.File;

import calvizo.core.internal.log.SdkLog;

public final class ReportDeleteWorker extends Worker {

    public ReportDeleteWorker(@NonNull final Context context, @NonNull final WorkerParameters workerParameters) {
        super(context, workerParameters);
    }

    @NonNull
    @Override
    public Result doWork() {
        final String path = getInputData().getString("path");
        if (path == null) {
            return Result.failure();
        }
        try {
            new File(path).delete();
        } catch (Throwable exception) {
            SdkLog.d("R2Sds", "ReportDeleteWorker failed by Exception.", exception);
            return Result.failure();
        }
        return Result.success();
    }

}
