/*
 * Runs the unread-message logging for a logged-in user with a network connection. onStartJob hands
 * the work to an SsoBackgroundTask, built from a TaskLambda bound to this service and the context.
 * That task is started on a thread and keeps the job open. The static sendUnreadMessageLog builds
 * the Firebase event from a count and an optional flag.
 */
package jp.co.solnevan.rikunabinext.service.log;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.os.Bundle;

import app.dynamite.LoaderUtils;
import app.eventstore.KarteUtilsKt;
import app.home2.TaskLambda;
import app.tuple.MessageCountFetcher;
import app.sso2.SsoBackgroundTask;
import app.tracking2.TrackingEvents;

import com.bumptech.glide.manager.a_2;

import java.util.concurrent.CountDownLatch;

import calvizo.core.util.ApplicationUtil;

/**
 * 未読メッセージ数のログを送信する JobService
 */
public final class SendMessageLogJobService extends JobService {
    public static final a_2 jobId = new a_2(15, 0);

    /**
     * The latch starts at 2, so an await on it returns only after two countDown calls.
     */
    public final CountDownLatch latch = new CountDownLatch(2);
    public MessageCountFetcher messageCountFetcher;

    /**
     * 未読フラグ
     */
    public Boolean unreadFlag;

    /** Whether the resume's offer is published; null until the resume task reports it. */
    public Boolean openOfferPublished;

    /** The unread total and whether an agent offer is among them; null until the count task reports. */
    public kotlin.Pair<Integer, Boolean> messageCounts;

    @Override
    public final boolean onStartJob(JobParameters params) {
        Context context = getApplicationContext();
        if (context == null) {
            return false;
        }

        // The job is skipped without a network connection and, next, without a logged-in user.
        if (!ApplicationUtil.isNetworkConnected(context)) {
            return false;
        }

        if (!LoaderUtils.isLoggedIn(context)) {
            return false;
        }

        SsoBackgroundTask thread = new SsoBackgroundTask(
                new TaskLambda(6, this, context), this, params, 1);
        KarteUtilsKt.startThread(null, thread, 31);

        // Returning true keeps the job running until jobFinished is called for these params.
        return true;
    }

    /**
     * The count is sent as a string, and the flag key is added only when it is non-null. For
     * example, (3, null) produces a bundle containing only unreadMessageCount "3".
     */
    public static void sendUnreadMessageLog(Context context, int unreadCount, Boolean unreadFlag) {
        Bundle params = new Bundle();
        params.putString("unreadMessageCount", String.valueOf(unreadCount));
        if (unreadFlag != null) {
            params.putBoolean("unreadFlag", unreadFlag);
        }
        TrackingEvents.sendEventWithBundle(context, TrackingEvents.getMessageItem, params);
    }

    @Override
    public final boolean onStopJob(JobParameters params) {
        return false;
    }
}
