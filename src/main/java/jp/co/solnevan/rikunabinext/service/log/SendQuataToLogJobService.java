/*
 * Runs a logging task chain unless the registry already holds the AB_TEST_TOP_LINDA key. The chain
 * starts from an EldeRaTask. It then runs through an SsoBackgroundTask and a TaskLambda that both
 * receive this service and the job params. Returning true keeps the job open for that asynchronous
 * work.
 */
package jp.co.solnevan.rikunabinext.service.log;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;

import app.common.AbTestKey;
import app.common.PairRegistry;
import app.home2.TaskLambda;
import app.lifecycle.EldeRaTask;
import app.lifecycle.TaskBase;
import app.sso2.SsoBackgroundTask;

import com.bumptech.glide.manager.a_2;

import java.util.HashMap;

/** リンダログ送信 JobService */
public final class SendQuataToLogJobService extends JobService {
    public static final a_2 jobId = new a_2(17, 0);

    @Override
    public final boolean onStartJob(JobParameters params) {
        Context context = getApplicationContext();
        if (context == null) {
            return false;
        }

        HashMap pairs = PairRegistry.entries;
        // When the key is present, the job ends immediately and no task is started.
        if (PairRegistry.contains(AbTestKey.AB_TEST_TOP_LINDA)) {
            return false;
        }

        EldeRaTask taskList = new EldeRaTask(context, 1);
        // TaskBase.start receives the first task, a background step that wraps it, and a lambda
        // tagged 7. The last two are the ones given the service and params.
        TaskBase.start(taskList,
                new SsoBackgroundTask(taskList, this, params, 2),
                new TaskLambda(7, this, params)
        );

        return true;
    }

    @Override
    public final boolean onStopJob(JobParameters params) {
        return false;
    }
}
