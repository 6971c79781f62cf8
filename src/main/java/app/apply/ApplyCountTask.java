package app.apply;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.os.Bundle;

import app.lifecycle.MemberInfoTask;
import app.member.MemberInfo;
import app.tracking2.TrackingEvents;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The success step of the apply-count log job: sends the member's total apply count from the
 * member info the task fetched, then finishes the job.
 */
public final class ApplyCountTask implements Function0<Unit> {
    public final MemberInfoTask task;
    public final JobService jobService;
    public final JobParameters params;
    public final Context context;

    public ApplyCountTask(MemberInfoTask task, JobService jobService, JobParameters params, Context context) {
        this.task = task;
        this.jobService = jobService;
        this.params = params;
        this.context = context;
    }

    @Override
    public Unit invoke() {
        MemberInfo memberInfo = (MemberInfo) task.result;
        // Without a total in the response, no event is sent.
        if (memberInfo != null && memberInfo.totalApplyCount != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("total_apply_count", memberInfo.totalApplyCount);
            TrackingEvents.sendEventWithBundle(context, TrackingEvents.totalApplyItem, bundle);
        }
        // false: the job is not rescheduled.
        jobService.jobFinished(params, false);
        return Unit.INSTANCE;
    }
}
