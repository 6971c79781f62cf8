/*
 * Sends a login-history record for a member with a valid session, unless the stored last-sent date
 * is today. It requires a screen id in the job's transient extras. It then builds a form request
 * from the member token, device id, screen id and a fixed user agent, and executes it with a
 * LoginHistoryCallback holding the context, this service and the job parameters. Returning true
 * leaves the job open for that callback.
 */
package jp.co.solnevan.rikunabinext.service;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.os.BaseBundle;

import app.base.PushNotificationUtils;
import app.common.DatePattern;
import app.dynamite.LoaderUtils;
import app.prefs.ObjectPreference;
import app.push2.LoginHistoryCallback;
import app.settings.ReviewPrefs;
import template.ConverterRegistry;

import java.util.Date;

import jp.co.solnevan.rikunabinext.data.entity.db.appdata.MemberDto;
import jp.co.solnevan.rikunabinext.data.store.api.ApiConstants;
import jp.co.solnevan.rikunabinext.data.store.api.ApiJsonParser;
import jp.co.solnevan.rikunabinext.data.store.api.ApiRequests;

import calvizo.core.util.KeyValue;
import calvizo.pusna.rs.PusnaRsManager;

public final class UpdateLoginHistoryService extends JobService {

    public static final int defaultFlag = 0;

    @Override
    public final boolean onStartJob(JobParameters params) {
        Date date;
        Context context = getApplicationContext();
        if (context == null) {
            return false;
        }

        MemberDto member = PushNotificationUtils.getLoggedInMember(context);
        if (!LoaderUtils.isSessionValid(member)) {
            return false;
        }

        // 対象日付を確認（すでに当日の更新済みの場合は実行しない）
        ReviewPrefs prefs = new ReviewPrefs(context);
        // An empty stored value leaves preference null, and so date null, which lets the job run.
        ObjectPreference preference = prefs.halfLoginLastSentDate.isValueEmpty()
                ? null
                : prefs.halfLoginLastSentDate;
        if (preference != null) {
            if (preference.isValueEmpty()) {
                date = (Date) preference.extra;
            } else {
                date = DatePattern.parse((DatePattern) preference.model, preference.getString());
            }
        } else {
            date = null;
        }

        // Both dates are cut to the start of their day, so a stored time anywhere in today gives 0
        // and ends the job, while a date from yesterday gives a nonzero difference and the send
        // goes ahead.
        if (date != null && LoaderUtils.getDayStart(date).getTimeInMillis() - LoaderUtils.getTodayStart().getTimeInMillis() == 0) {
            return false;
        }

        // 起動元ID
        if (params == null) {
            return false;
        }
        BaseBundle bundle = params.getTransientExtras();
        if (bundle == null) {
            return false;
        }
        // A missing screen id ends the job with false before any request is built.
        String screenId = bundle.getString("screenId@UpdateLoginHistoryService");
        if (screenId == null) {
            return false;
        }

        // APIコール ログイン履歴送信
        //noinspection ConstantConditions
        final String token = member.token;
        LoginHistoryCallback callback = new LoginHistoryCallback(context, this, params);
        ConverterRegistry requestParams = new ConverterRegistry(token);
        requestParams.entries.add(new KeyValue<>("device_id", PusnaRsManager.getInstance(context).getDeviceId()));
        requestParams.entries.add(new KeyValue<>("screen_id", screenId));
        requestParams.entries.add(new KeyValue<>("user_agent", "next_app_Android"));
        ApiRequests.buildFormRequest(ApiConstants.UPDATE_LOGIN_HISTORY, requestParams, new ApiJsonParser(context, 3)).execute(callback);
        return true;
    }

    @Override
    public final boolean onStopJob(JobParameters jobParameters) {
        // Returning false means a stopped job is not rescheduled.
        return false;
    }
}
