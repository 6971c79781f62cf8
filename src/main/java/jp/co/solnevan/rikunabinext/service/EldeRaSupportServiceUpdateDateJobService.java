/*
 * Sends the member token to the CAREER_CHANGE_SUPPORT_SERVICE_UPDATE_DATE endpoint from a
 * scheduled job. onStartJob requires a network connection and a valid session for the stored
 * member, then enqueues an EldeRaSupportServiceUpdateDateRequest parsed with a SetUpNameParser.
 * The request goes out with an EldeRaUpdateCallback that holds this service and the job
 * parameters. Any failed check returns false, so the job ends at once.
 */
package jp.co.solnevan.rikunabinext.service;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;

import com.bumptech.glide.manager.a_2;

import app.base.PushNotificationUtils;
import app.common.AppUrlUtil;
import app.dynamite.LoaderUtils;
import app.jobs.schedule.EldeRaUpdateCallback;
import app.parser.SetUpNameParser;

import jp.co.solnevan.rikunabinext.data.entity.api.api_1220.EldeRaSupportServiceUpdateDateRequest;
import jp.co.solnevan.rikunabinext.data.entity.db.appdata.MemberDto;
import jp.co.solnevan.rikunabinext.data.store.api.ApiConstants;

import calvizo.core.util.ApplicationUtil;

/**
 * キャリチェン利用状況に関する日時情報更新API Jobサービス
 */
public final class EldeRaSupportServiceUpdateDateJobService extends JobService {
    public static final a_2 retryInterval = new a_2(10, 0);

    @Override
    public final boolean onStartJob(JobParameters params) {
        Context context = getApplicationContext();
        if (context == null) {
            return false;
        }

        // オフライン、未ログインでは実行しない。
        if (!ApplicationUtil.isNetworkConnected(context)) {
            return false;
        }
        MemberDto member = PushNotificationUtils.getLoggedInMember(context);
        if (!LoaderUtils.isSessionValid(member)) {
            return false;
        }
        //noinspection ConstantConditions
        final String token = member.token;

        // キャリアチェンジ更新日・利用日時API接続
        EldeRaUpdateCallback callback = new EldeRaUpdateCallback(this, params);

        AppUrlUtil.request(
                ApiConstants.CAREER_CHANGE_SUPPORT_SERVICE_UPDATE_DATE,
                new EldeRaSupportServiceUpdateDateRequest(token),
                new SetUpNameParser(2)).enqueue(callback);
        // Returning true tells the system the work continues asynchronously, and the job stays
        // open until jobFinished is called for these parameters.
        return true;
    }

    @Override
    public final boolean onStopJob(JobParameters params) {
        // Returning false asks the system not to reschedule the job if it is stopped early.
        return false;
    }
}
