/*
 * Reacts to the bell-info result for a schedule overlay: the schedule button is visible only when
 * the result reports an interview plan. With the chain flow on, a missing plan or an already-true
 * schedulePromotion preference ends the chain step at once. Otherwise a PostedRunnable is queued
 * on the chain's handler after a delay of 300.
 */
package app.home;

import android.view.View;

import app.prefs.BooleanPreference;
import app.posted.PostedRunnable;
import app.settings.HomePrefs;
import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity;
import jp.co.solnevan.rikunabinext.data.entity.api.api_1035.BellInfoDto;

/**
 * Applies bell info to views.scheduleButton. When chainEnabled is set, it also either completes the chain or
 * schedules the tip runnable.
 */
public final class InterviewPlanBellHandler {
    public final ScheduleOverlayController chain;
    public final com.bumptech.glide.manager.ScheduleOverlayViews views;
    public final boolean chainEnabled;
    public final CommonFragmentActivity activity;

    public InterviewPlanBellHandler(ScheduleOverlayController interviewPlanChain, com.bumptech.glide.manager.ScheduleOverlayViews views, boolean z, CommonFragmentActivity commonFragmentActivity) {
        this.chain = interviewPlanChain;
        this.views = views;
        this.chainEnabled = z;
        this.activity = commonFragmentActivity;
    }

    public final void onBellInfo(BellInfoDto bellInfoDto) {
        boolean z;
        com.bumptech.glide.manager.ScheduleOverlayViews views = this.views;
        ScheduleOverlayController interviewPlanChain = this.chain;
        // A null DTO, which BellInfoCallback passes on errors and network failures, counts the
        // same as a false interviewPlanFlag.
        if (bellInfoDto == null || !bellInfoDto.interviewPlanFlag) {
            z = false;
        } else {
            z = true;
        }
        if (z) {
            ((View) views.scheduleButton).setVisibility(0);
        } else {
            ((View) views.scheduleButton).setVisibility(8);
        }
        if (this.chainEnabled) {
            if (!z) {
                interviewPlanChain.complete();
                return;
            }
            CommonFragmentActivity commonFragmentActivity = this.activity;
            BooleanPreference booleanPreference = new HomePrefs(commonFragmentActivity).schedulePromotion;
            // When the preference is already true, the chain completes and no runnable is queued.
            if (booleanPreference.getValue()) {
                interviewPlanChain.complete();
                return;
            }
            PostedRunnable postedRunnable = new PostedRunnable(interviewPlanChain, commonFragmentActivity, views, booleanPreference, 2);
            // Stored on the chain before posting, so the chain holds a reference to the queued
            // runnable while it waits. The runnable also receives the activity, the views and the
            // preference.
            interviewPlanChain.pendingRunnable = postedRunnable;
            interviewPlanChain.handler.postDelayed(postedRunnable, 300);
        }
    }
}
