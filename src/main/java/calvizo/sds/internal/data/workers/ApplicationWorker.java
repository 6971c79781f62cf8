/*
 * Runs as a WorkManager job that refreshes the cached application info: newer app versions and
 * notifications. It first clears ApplicationPreference, then fetches through ApplicationApi using
 * the query built by ApplicationRequest, and parses the body with GsonWrapper. On an OK status
 * with an application present, it stores the filtered version list and the notification list as
 * JSON. A thrown fetch error is retried up to a limit, while a bad status or a missing body is a
 * plain failure.
 */
package calvizo.sds.internal.data.workers;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

import calvizo.core.internal.log.SdkLog;
import calvizo.sds.internal.SdkConfig;
import calvizo.sds.internal.data.api.ApplicationApi;
import calvizo.sds.internal.data.persistence.ApplicationPreference;
import calvizo.sds.internal.gson.GsonWrapper;
import calvizo.sds.model.ApplicationRequest;
import calvizo.sds.model.ApplicationResponse;
import calvizo.sds.model.StatusKt;
import calvizo.sds.util.VersionUtil;

public final class ApplicationWorker extends Worker {

    private final Context context;
    private final WorkerParameters workerParameters;

    public ApplicationWorker(@NonNull final Context context, @NonNull final WorkerParameters workerParameters) {
        super(context, workerParameters);
        this.context = context;
        this.workerParameters = workerParameters;
    }

    @NonNull
    @Override
    public Result doWork() {
        // Clearing happens before the fetch, so any failed or retried run leaves no cached
        // versions or notifications behind.
        ApplicationPreference.INSTANCE.clear(this.context);

        final Response response;
        try {
            response = new ApplicationApi().fetch(new ApplicationRequest().toQueryMap());
        } catch (Throwable exception) {
            // Retried while fewer than three attempts have run
            if (3 > this.workerParameters.getRunAttemptCount()) {
                // getRunAttemptCount is 0 on the first run, so runs with counts 0, 1 and 2 retry,
                // and the fourth run, with count 3, fails.
                SdkLog.d("R2Sds", "ApplicationWorker retry [" + this.workerParameters.getRunAttemptCount() + "] by Exception.", exception);
                return Result.retry();
            } else {
                SdkLog.d("R2Sds", "ApplicationWorker give up to retry by Exception.", exception);
                return Result.failure();
            }
        }

        final String json;
        try {
            json = response != null && response.body() != null ? response.body().string() : null;
        } catch (IOException exception) {
            // A read error escapes doWork as an unchecked exception instead of returning a Result.
            throw new UncheckedIOException(exception);
        }
        final ApplicationResponse applicationResponse = GsonWrapper.INSTANCE.fromJson(json, ApplicationResponse.class);
        Result finalResult = null;

        if (applicationResponse != null) {
            // An OK status without an application object is treated as a failure, so the
            // preferences stay cleared.
            if (!StatusKt.isOK(applicationResponse.getResults().getStatus())
                    || applicationResponse.getResults().getApplication() == null
            ) {
                finalResult = Result.failure();
            } else {
                // newVersions stays null when the response has no version list, and what is stored
                // then depends on how GsonWrapper serializes null.
                List<ApplicationResponse.ApplicationResult.Application.Version> newVersions = null;
                final List<ApplicationResponse.ApplicationResult.Application.Version> versions = applicationResponse.getResults().getApplication().getVersion();
                if (versions != null) {
                    newVersions = new ArrayList<>();
                    for (ApplicationResponse.ApplicationResult.Application.Version version : versions) {
                        // An entry is kept when compareVersion(current app version, entry's
                        // appVersion) is positive; the current version comes from
                        // SdkConfig.App.version.
                        if (VersionUtil.compareVersion(SdkConfig.App.version, version.getAppVersion()) > 0) {
                            newVersions.add(version);
                        }
                    }
                }

                // The list is stored only when serialization yields a string, so a null JSON
                // result leaves the cleared versions slot empty.
                final String jsonNewVersionList = GsonWrapper.INSTANCE.toJson(newVersions);
                if (jsonNewVersionList != null) {
                    ApplicationPreference.INSTANCE.putVersions(this.context, jsonNewVersionList);
                }

                final String jsonNotificationList = GsonWrapper.INSTANCE.toJson(applicationResponse.getResults().getApplication().getNotification());
                if (jsonNotificationList != null) {
                    ApplicationPreference.INSTANCE.putNotifications(this.context, jsonNotificationList);
                }

                finalResult = Result.success();
            }
        }

        // finalResult is null here only when the body was missing or unparseable.
        return finalResult != null ? finalResult : Result.failure();
    }

}
