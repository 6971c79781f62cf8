/*
 * Scans the member's company list for entries close to a deadline and posts at most one local
 * notification per scan. onStartJob checks connectivity, login, notification channel 3 and the
 * deadline extra, keeps the job parameters, starts a worker thread and returns true.
 * fetchAllCompanies pages through the list synchronously, collecting each page, and passes
 * everything to sendExamNotification. finishJob releases the job at most once.
 */
package jp.co.solnevan.rikunabinext.service;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.base.PushNotificationUtils;
import app.common.NotificationHelper;
import app.common.NotificationType;
import app.dynamite.LoaderUtils;
import app.jobs2.CompanyEntry;
import app.jobs2.CompanyListResult;
import app.paging.PagingState;
import app.push2.PushEvent;
import app.settings.ReviewPrefs;
import member.storage.MemberRepository;

import java.util.List;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.activity.PushDispatcherActivity;
import jp.co.solnevan.rikunabinext.activity.torvano.ExaminationListActivity;
import jp.co.solnevan.rikunabinext.data.entity.db.appdata.MemberDto;
import jp.co.solnevan.rikunabinext.data.store.api.ApiRequests;

import calvizo.core.util.ApplicationUtil;

/**
 * きになる再通知Jobサービス
 */
public final class TorvanoRemindJobService extends JobService {
    public static final int defaultValue = 0;

    /**
     * Stays -1 until onStartJob copies the deadline extra; it is handed to each entry's
     * existsNearExpiration check.
     */
    public int deadlineDayOfWeek = -1;

    /**
     * Kept so the job can be ended after onStartJob has returned; it is cleared once jobFinished
     * runs.
     */
    public JobParameters jobParameters;

    public final void fetchAllCompanies(Context context, PagingState paging, List<CompanyListResult> companies) {
        MemberDto member = PushNotificationUtils.getLoggedInMember(context);
        // The member is checked again on every page, so a logout during paging ends the job.
        if (member == null || member.token == null) {
            finishJob();
            return;
        }

        try {
            // A null paging state marks the first call. That call requests page 1 and then builds
            // the state from the total reported by the server.
            int page = paging != null ? paging.page : 1;
            CompanyListResult result = ApiRequests.executeSync(context, page, member.token);
            if (paging == null) {
                int totalOfCompanies = result.totalOfCompanies;
                paging = new PagingState(0);
                paging.loaded = 0;
                paging.page = 1;
                paging.total = totalOfCompanies;
            }
            paging.loaded += result.allCompanies().size();
            paging.page++;
            companies.add(result);

            // With a total of 45 and pages of 20, 20 and 5, loaded goes 20, 40, 45 over pages 1 to
            // 3; since 45 is not below 45, the list moves on to the notification. An empty page
            // also stops the recursion before the total is reached.
            if (paging.total > paging.loaded && result.allCompanies().size() > 0) {
                fetchAllCompanies(context, paging, companies);
            } else {
                sendExamNotification(companies);
            }
        } catch (RuntimeException e) {
            // A failed request ends the job with no notification and no reschedule.
            finishJob();
        }
    }

    public final void finishJob() {
        if (jobParameters != null) {
            jobFinished(jobParameters, false);
            // Clearing the parameters makes later calls do nothing, so jobFinished runs at most
            // once per job, and with false it does not reschedule.
            jobParameters = null;
        }
    }

    public final void sendExamNotification(List<CompanyListResult> companies) {
        Context context = getApplicationContext();
        if (context == null) {
            return;
        }

        MemberRepository memberRepository = new MemberRepository(context);

        MemberDto member = PushNotificationUtils.getLoggedInMember(context);
        if (member == null) {
            finishJob();
            return;
        }

        CompaniesLoop:
        for (CompanyListResult result : companies) {
            for (CompanyEntry entry : result.allCompanies()) {
                // The labelled break stops both loops at the first matching entry, so the scan
                // posts no more than one notification.
                if (entry.existsNearExpiration(deadlineDayOfWeek)) {
                    boolean hasNotReviewed = TextUtils.isEmpty(new ReviewPrefs(context).activityStack.readString());
                    boolean autoLogin = member.isAutoLogin || member.isTokenExpired();
                    // Logs out before notifying only if no activity is on the stored stack (the app
                    // is not running) and the member is neither auto-login nor token-expired.
                    if (hasNotReviewed && !autoLogin) {
                        memberRepository.logout();
                    }

                    Intent excite = new Intent(context, PushDispatcherActivity.class);
                    excite.putExtra("PUSH_ACTIVITY", ExaminationListActivity.class);
                    excite.putExtra("NOTIFICATION_ID", 6544);
                    excite.putExtra("PUSH_LOG", PushEvent.LOCAL_CNSDR);
                    excite.putExtra("STARTED_FROM_PUSH_KEY", true);
                    NotificationHelper.show(
                            context,
                            excite,
                            null,
                            getString(R.string.notification_title_exam_publish_alert),
                            NotificationType.LOCAL,
                            getString(R.string.notification_title_exam_publish_alert_title),
                            null
                    );
                    break CompaniesLoop;
                }
            }
        }
        finishJob();
    }

    @Override
    public final boolean onStartJob(JobParameters params) {
        Context context = getApplicationContext();
        if (context == null) {
            return false;
        }

        if (!ApplicationUtil.isNetworkConnected(context) || !LoaderUtils.isLoggedIn(context) || !PushNotificationUtils.isChannelEnabled(3, context)) {
            return false;
        }

        if (params == null) {
            return false;
        }

        jobParameters = params;

        Integer i = params.getTransientExtras().getInt("key_deadline_day_of_week");
        // getInt returns 0 for a missing key, so only an explicit -1 ends the job here; a missing
        // extra goes ahead with 0.
        if (i.intValue() == -1) {
            i = null;
        }

        if (i != null) {
            deadlineDayOfWeek = i;

            new Thread(new androidx.constraintlayout.motion.widget.a_2(7, this, context)).start();

            // Returning true keeps the job open until jobFinished is called for these parameters.
            return true;
        }

        return false;
    }

    @Override
    public final boolean onStopJob(JobParameters jobParameters) {
        // Returning false means a stopped job is not rescheduled.
        return false;
    }
}
