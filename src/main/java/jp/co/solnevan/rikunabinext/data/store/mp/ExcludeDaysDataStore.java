/*
 * Fetches the job update notice removal dates from the content API and caches them in shared
 * preferences. loadMpContents raises the static updating flag before enqueuing the request, and
 * every callback path (success, error, cancel) lowers it again. Other code can therefore read the
 * flag to see whether a fetch is in flight.
 */
package jp.co.solnevan.rikunabinext.data.store.mp;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Date;
import java.util.concurrent.atomic.AtomicBoolean;

import jp.co.solnevan.rikunabinext.data.entity.mp.notify.NotifyUpdateJobsRemoveDateResponse;
import jp.co.solnevan.rikunabinext.data.store.api.ApiTask;
import jp.co.solnevan.rikunabinext.data.store.api.WebApiService;
import jp.co.solnevan.rikunabinext.data.store.api.WebApiService$37;
import jp.co.solnevan.rikunabinext.util.RNNDateFormat;

import text.StringConcat;

/**
 * 除外日データ保持データストア
 */
public final class ExcludeDaysDataStore {

    public static final ExcludeDaysDataStore instance = new ExcludeDaysDataStore();

    /**
     * This field is static, so it is shared with any other instance of the class, not only the
     * singleton above.
     */
    public static AtomicBoolean updating = new AtomicBoolean(false);

    public void loadMpContents(final Context context) {
        updating.set(true);
        ThreadLocal<String> threadLocal = WebApiService.requestIdLocal;
        new ApiTask<>(
                StringConcat.appendAndBuild(new StringBuilder(), "/rnn-api/contents/pub/sp_app/job_update_notice_date.js"),
                null,
                new WebApiService$37()).enqueue(new ApiTask.ApiTaskCallback() {
            @Override
            public void onSuccess(Object data) {
                NotifyUpdateJobsRemoveDateResponse response = (NotifyUpdateJobsRemoveDateResponse) data;
                // A null response stores nothing and leaves earlier cached values in place, but
                // the flag is still cleared below.
                if (response != null) {
                    SharedPreferences p = context.getSharedPreferences("pref_name_notify_update_jobs", Context.MODE_PRIVATE);
                    // Stores today's date, formatted by the yyyyMMdd Japan formatter, to mark when
                    // the removal dates were last fetched. This write is a separate edit from the
                    // date set stored below.
                    p.edit().putString("last_get_remove_date_time", RNNDateFormat.yyyyMMdd.formatJapan(new Date())).apply();
                    context.getSharedPreferences("pref_name_notify_update_jobs", Context.MODE_PRIVATE)
                           .edit()
                           .putStringSet("remove_date_set", response.removeDate)
                           .apply();
                }
                updating.set(false);
            }

            @Override
            public void onError(int error_type, int error_code) {
                updating.set(false);
            }

            @Override
            public void onCancelled() {
                updating.set(false);
            }
        });
    }
}
