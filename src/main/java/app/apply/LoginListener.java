package app.apply;

import android.app.job.JobParameters;
import android.content.Context;

import app.push2.ResumeStatusListener;
import app.resume.sync.RequestType;
import app.resume.sync.SessionCache;
import app.resume.sync.SessionListener;

import jp.co.solnevan.rikunabinext.data.entity.api.api_1010.ResumeInfo;
import jp.co.solnevan.rikunabinext.data.entity.api.api_1025.ResumeHopeCondition;
import jp.co.solnevan.rikunabinext.data.entity.api.api_1030.ResumeDataInfo;
import jp.co.solnevan.rikunabinext.data.entity.api.api_1070.MailPermissionResponse;
import jp.co.solnevan.rikunabinext.data.store.api.ApiErrorType;
import jp.co.solnevan.rikunabinext.service.log.SendPermissionJobService;

/**
 * The session listener of the permission log job: once user info and mail permission have both
 * reported (with data or with an error), it sends the permission status, unregisters and finishes
 * the job.
 */
public final class LoginListener implements SessionListener {
    public final SendPermissionJobService jobService;
    public final JobParameters params;
    public boolean userInfoLoaded;
    public boolean mailPermissionLoaded;

    public LoginListener(SendPermissionJobService jobService, JobParameters params) {
        this.jobService = jobService;
        this.params = params;
    }

    @Override
    public void onUserInfo(ResumeInfo info) {
        userInfoLoaded = true;
        finishIfLoaded();
    }

    @Override
    public void onMailPermission(MailPermissionResponse response) {
        mailPermissionLoaded = true;
        finishIfLoaded();
    }

    @Override
    public void onHopeCondition(ResumeHopeCondition condition) {
    }

    @Override
    public void onResumeData(ResumeDataInfo data) {
    }

    @Override
    public void onDataLoaded(RequestType rt, ApiErrorType errorType) {
        if (rt == RequestType.GET_RESUME_INFO) {
            userInfoLoaded = true;
        }
        if (rt == RequestType.GET_MAIL_PERMISSION) {
            mailPermissionLoaded = true;
        }
        finishIfLoaded();
    }

    public void finishIfLoaded() {
        if (!userInfoLoaded || !mailPermissionLoaded) {
            return;
        }
        SessionCache.listeners.remove("afterLogin@ListenerKey");
        Context applicationContext = jobService.getApplicationContext();
        // Without an application context no event is sent; the job is finished all the same.
        if (applicationContext != null) {
            ResumeStatusListener.sendPermissionEvent(applicationContext);
        }
        // false: the job is not rescheduled.
        jobService.jobFinished(params, false);
    }
}
