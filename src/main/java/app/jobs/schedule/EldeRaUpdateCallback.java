/*
 * ApiResultListener for the update-date job service that ends the job on every outcome. onStart,
 * onError and onSuccess2 each call jobFinished with false, so no reschedule is requested and the
 * response is ignored.
 */
package app.jobs.schedule;

import android.app.job.JobParameters;

import kotlin.Unit;

import jp.co.solnevan.rikunabinext.data.store.api.ApiErrorType;
import jp.co.solnevan.rikunabinext.data.store.api.ApiResultListener;
import jp.co.solnevan.rikunabinext.service.EldeRaSupportServiceUpdateDateJobService;

/**
 * {@link EldeRaSupportServiceUpdateDateJobService} で使用する ApiResultListener.
 * このコールバック実行後は必ず {@link EldeRaSupportServiceUpdateDateJobService#jobFinished(android.app.job.JobParameters, boolean)}
 * を呼び出して良いタイミングでジョブを終了させる責任をもつ.
 */
public final class EldeRaUpdateCallback implements ApiResultListener<Unit> {
    /**
     * The service and params are kept so that any callback can end this exact job.
     */
    public final EldeRaSupportServiceUpdateDateJobService service;
    public final JobParameters params;

    public EldeRaUpdateCallback(EldeRaSupportServiceUpdateDateJobService service,
                               JobParameters params) {
        this.service = service;
        this.params = params;
    }

    @Override
    public void onStart() {
        service.jobFinished(params, false);
    }

    @Override
    public void onError(ApiErrorType apiErrorType, jp.co.solnevan.rikunabinext.data.entity.api.Error error) {
        // The error type and body are not inspected, so a failure ends the job the same way a
        // success does.
        service.jobFinished(params, false);
    }

    @Override
    public void onSuccess2(Unit response) {
        service.jobFinished(params, false);
    }
}
