/*
 * Runs as a WorkManager job that fetches A/B test data and caches it locally. It builds an
 * AbTestRequest from the context and the "validOnly" and "interval" input values, sends it through
 * AbTestApi, and parses the response body with GsonWrapper. Only a response whose status passes
 * StatusKt.isOK succeeds. It then stores the serialized test list when the write flag is ON, and
 * records the success time in AbTestPreference. No path returns a retry.
 */
package calvizo.sds.internal.data.workers;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.io.IOException;
import java.io.UncheckedIOException;

import okhttp3.Response;

import calvizo.core.internal.log.SdkLog;
import calvizo.sds.internal.data.api.AbTestApi;
import calvizo.sds.internal.data.persistence.AbTestPreference;
import calvizo.sds.internal.gson.GsonWrapper;
import calvizo.sds.model.AbTestRequest;
import calvizo.sds.model.AbTestResponse;
import calvizo.sds.model.StatusKt;

public final class AbTestWorker extends Worker {

    private final Context context;

    public AbTestWorker(@NonNull final Context context, @NonNull final WorkerParameters workerParameters) {
        super(context, workerParameters);
        this.context = context;
    }

    @NonNull
    @Override
    public Result doWork() {
        final Response response;
        try {
            // Missing input keys fall back to false and 0.
            final AbTestRequest request = AbTestRequest.Companion.from(
                    this.context,
                    getInputData().getBoolean("validOnly", false),
                    getInputData().getLong("interval", 0)
            );
            response = new AbTestApi().fetch(request.toQueryMap(), request.toFormMap());
        } catch (Throwable exception) {
            // Any throwable from building or sending the request ends the run as a failure, with
            // no retry.
            SdkLog.d("R2Sds", "AbTestWorker failure by Exception.", exception);
            return Result.failure();
        }

        final String json;
        try {
            json = response != null && response.body() != null ? response.body().string() : null;
        } catch (IOException exception) {
            // A read error is rethrown unchecked and leaves doWork without returning a Result.
            throw new UncheckedIOException(exception);
        }
        final AbTestResponse abTestResponse = GsonWrapper.INSTANCE.fromJson(json, AbTestResponse.class);
        Result finalResult = null;

        if (abTestResponse != null) {
            final AbTestResponse.Results results = abTestResponse.getResults();
            if (!StatusKt.isOK(results != null ? results.getStatus() : null)) {
                finalResult = Result.failure();
            } else {
                // A null results object can never equal ON, so the cached list is left untouched
                // in that case.
                if (AbTestResponse.WriteFlag.ON == (results != null ? results.getWriteFlg() : null)) {
                    final String jsonAbTestList = GsonWrapper.INSTANCE.toJson(results != null ? results.getAbtests() : null);

                    if (jsonAbTestList != null) {
                        AbTestPreference.INSTANCE.putAbTestData(this.context, jsonAbTestList);
                    }
                }

                // The timestamp is saved on every OK response, even when the write flag leaves the
                // stored list unchanged.
                AbTestPreference.INSTANCE.putAbTestSucceededAt(this.context, System.currentTimeMillis());
                finalResult = Result.success();
            }
        }

        // finalResult stays null only when the body was missing or did not parse, and that is
        // reported as failure.
        return finalResult != null ? finalResult : Result.failure();
    }

}
