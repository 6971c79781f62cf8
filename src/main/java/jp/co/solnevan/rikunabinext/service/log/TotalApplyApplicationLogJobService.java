/*
 * Starts a task chain that gathers apply counts for a logged-in user. A MemberInfoTask is passed
 * to TaskBase.start together with an ApplyCountTask and a TaskLambda tagged 8. Both of those
 * receive this service and the job params. Returning true leaves the job open for that
 * asynchronous chain.
 */
package jp.co.solnevan.rikunabinext.service.log;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;

import app.apply.ApplyCountTask;
import app.dynamite.LoaderUtils;
import app.home2.TaskLambda;
import app.lifecycle.MemberInfoTask;
import app.lifecycle.TaskBase;

import com.bumptech.glide.manager.a_2;

/** 応募数のログを送信する JobService */
public final class TotalApplyApplicationLogJobService extends JobService {
    public static final a_2 jobId = new a_2(18, 0);

    @Override
    public final boolean onStartJob(JobParameters params) {
        Context context = getApplicationContext();
        if (context == null) {
            return false;
        }

        // 未ログインの場合は処理を終了
        if (!LoaderUtils.isLoggedIn(context)) {
            // A user who is not logged in ends the job at once, before any task is built.
            return false;
        }

        MemberInfoTask taskList = new MemberInfoTask(context);
        TaskBase.start(taskList,
                new ApplyCountTask(taskList, this, params, context),
                new TaskLambda(8, this, params));

        return true;
    }

    @Override
    public final boolean onStopJob(JobParameters params) {
        return false;
    }
}
