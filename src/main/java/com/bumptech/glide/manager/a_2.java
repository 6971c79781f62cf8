package com.bumptech.glide.manager;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;

import app.home.tabs.HomeTab;

/**
 * A companion object that several classes share under this shrunk name; kind says whose it is
 * (HomeTab.Companion is kind 0). HomeTab's part: j looks a tab up by its pager position.
 * The job services' companions (kinds 9 to 19) schedule their service's job.
 */
public final class a_2 implements app.pool.Resetter {
    public final int kind;

    public a_2() {
        this(0);
    }

    public a_2(int kind) {
        this.kind = kind;
    }

    public a_2(int kind, int unused) {
        this(kind);
    }

    /** FactoryPools' default resetter (kind 8) leaves a released object as it is. */
    @Override
    public void reset(Object object) {
    }

    /** The tab at the pager position, or null when no tab stands there. */
    public static HomeTab j(int position) {
        HomeTab[] tabs = HomeTab.values();
        return position >= 0 && position < tabs.length ? tabs[position] : null;
    }

    /**
     * Schedules this companion's job service to run at once, as LoaderUtils.scheduleJob does: the
     * job id is the component's hashCode, so a pending job of the same service is replaced.
     */
    public final void schedule(Context context) {
        String service;
        switch (kind) {
            case 9: service = "jp.co.solnevan.rikunabinext.service.AbTestInitializeJobService"; break;
            case 10: service = "jp.co.solnevan.rikunabinext.service.EldeRaSupportServiceUpdateDateJobService"; break;
            case 12: service = "jp.co.solnevan.rikunabinext.service.UpdateUsePdtJobService"; break;
            case 13: service = "jp.co.solnevan.rikunabinext.service.log.AbTestSendLogJobService"; break;
            case 14: service = "jp.co.solnevan.rikunabinext.service.log.SendMemberInfoLogJobService"; break;
            case 15: service = "jp.co.solnevan.rikunabinext.service.log.SendMessageLogJobService"; break;
            case 16: service = "jp.co.solnevan.rikunabinext.service.log.SendPermissionJobService"; break;
            case 17: service = "jp.co.solnevan.rikunabinext.service.log.SendQuataToLogJobService"; break;
            case 18: service = "jp.co.solnevan.rikunabinext.service.log.TotalApplyApplicationLogJobService"; break;
            case 19: service = "jp.co.solnevan.rikunabinext.service.log.TotalApplyLoginLogJobService"; break;
            default: throw new IllegalStateException("no job service for kind " + kind);
        }
        ComponentName componentName = new ComponentName(context, service);
        JobInfo jobInfo = new JobInfo.Builder(componentName.hashCode(), componentName).setOverrideDeadline(0).build();
        Object systemService = context.getSystemService("jobscheduler");
        if (systemService instanceof JobScheduler) {
            ((JobScheduler) systemService).schedule(jobInfo);
        }
    }
}
