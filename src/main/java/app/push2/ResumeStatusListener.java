/*
 * Waits for three resume-session requests (user info, hope condition, mail permission) and reports
 * their results to tracking and Repro. Each flag-setting callback and onDataLoaded marks its
 * request done; once user info and mail permission are both in, the permission status is sent from
 * SessionCache, and once all three are in the listener removes itself from SessionCache.listeners.
 * Arrival order does not matter because each of these callbacks re-checks the flags.
 */
package app.push2;

import android.content.Context;
import android.os.Bundle;

import jp.co.solnevan.rikunabinext.data.entity.api.api_1010.ResumeInfo;
import app.resume.sync.RequestType;
import app.resume.sync.SessionCache;
import app.resume.sync.SessionListener;
import app.tracking2.PermissionEvents;
import app.tracking2.TrackingEvents;

import io.repro.android.Repro;

import jp.co.solnevan.rikunabinext.RikunabiNextApplication;
import jp.co.solnevan.rikunabinext.data.entity.api.api_1025.ResumeHopeCondition;
import jp.co.solnevan.rikunabinext.data.entity.api.api_1030.ResumeDataInfo;
import jp.co.solnevan.rikunabinext.data.entity.api.api_1070.MailPermissionResponse;
import jp.co.solnevan.rikunabinext.data.store.api.ApiErrorType;

public final class ResumeStatusListener implements SessionListener {

    public final RikunabiNextApplication application;

    /**
     * The three flags only go from false to true; nothing here resets them.
     */
    public boolean userInfoLoaded;

    public boolean hopeConditionLoaded;

    public boolean mailPermissionLoaded;

    public ResumeStatusListener(RikunabiNextApplication rikunabiNextApplication) {
        this.application = rikunabiNextApplication;
        this.userInfoLoaded = false;
        this.hopeConditionLoaded = false;
        this.mailPermissionLoaded = false;
    }

    @Override
    public final void onMailPermission(MailPermissionResponse mailPermissionResponse) {
        this.mailPermissionLoaded = true;
        sendPermissionStatus();
        tryFinish();
    }

    @Override
    public final void onUserInfo(ResumeInfo resumeInfo) {
        this.userInfoLoaded = true;
        sendPermissionStatus();
        tryFinish();
    }

    /**
     * Resume data is not one of the awaited requests, so it sets no flag.
     */
    @Override
    public final void onResumeData(ResumeDataInfo resumeDataInfo) {
    }

    @Override
    public final void onHopeCondition(ResumeHopeCondition resumeHopeCondition) {
        // No permission status is sent here, since the hope condition plays no part in it.
        Repro.setIntUserProfile("NumOfCompanies", resumeHopeCondition.wrkHisCount);
        this.hopeConditionLoaded = true;
        tryFinish();
    }

    @Override
    public final void onDataLoaded(RequestType requestType, ApiErrorType apiErrorType) {
        // Flags are set by request type regardless of apiErrorType, so a failed request still
        // counts as finished and lets tryFinish unregister.
        if (requestType == RequestType.GET_RESUME_INFO) {
            this.userInfoLoaded = true;
            sendPermissionStatus();
        }
        if (requestType == RequestType.GET_RESUME_HOPE_CONDITION) {
            this.hopeConditionLoaded = true;
        }
        if (requestType == RequestType.GET_MAIL_PERMISSION) {
            this.mailPermissionLoaded = true;
            sendPermissionStatus();
        }
        tryFinish();
    }

    /** Unregisters this listener once all three requests have completed. */
    public final void tryFinish() {
        if (this.userInfoLoaded && this.hopeConditionLoaded && this.mailPermissionLoaded) {
            SessionCache.listeners.remove("application@ListenerKey");
        }
    }

    public final void sendPermissionStatus() {
        // Needs both flags so the event carries offer and mail status together; a null application
        // context skips sending.
        if (this.mailPermissionLoaded && this.userInfoLoaded) {
            Context applicationContext = this.application.getApplicationContext();
            if (applicationContext == null) {
                return;
            }
            sendPermissionEvent(applicationContext);
        }
    }

    /**
     * Sends the offer and mail permission status held in SessionCache. Nothing is sent when both
     * cached values are null.
     */
    public static void sendPermissionEvent(Context applicationContext) {
        ResumeInfo resumeInfo = SessionCache.userInfo;
        MailPermissionResponse mailPermissionResponse = SessionCache.mailPermission;
        if (resumeInfo == null && mailPermissionResponse == null) {
            return;
        }
        Bundle bundle = new Bundle();
        // Each key is added only when its source is cached, so the bundle may hold one key, both,
        // or neither.
        if (resumeInfo != null) {
            if (resumeInfo.openOfferPublished) {
                bundle.putString("offer_permission_status", "1");
            } else {
                bundle.putString("offer_permission_status", "0");
            }
        }
        if (mailPermissionResponse != null) {
            String recommendMailFlag = mailPermissionResponse.getRecommendMailFlag();
            // Only "0" and "1" are copied; any other flag leaves mail_permission_status out.
            // Example: openOfferPublished true with flag "0" sends offer "1" and mail "0".
            switch (recommendMailFlag) {
                case "0":
                    bundle.putString("mail_permission_status", "0");
                    break;
                case "1":
                    bundle.putString("mail_permission_status", "1");
                    break;
            }
        }
        TrackingEvents.sendEventWithBundle(applicationContext, PermissionEvents.getPermission, bundle);
    }
}
