/*
 * Parses the response body into a NotifyUpdateJobsRemoveDateResponse with Gson, using the class
 * directly instead of a TypeToken.
 */
package jp.co.solnevan.rikunabinext.data.store.api;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.io.IOException;

import jp.co.solnevan.rikunabinext.data.entity.mp.notify.NotifyUpdateJobsRemoveDateResponse;

import okhttp3.Response;

public final class WebApiService$37
        implements ApiTask.Parser<NotifyUpdateJobsRemoveDateResponse> {
    @Override
    public int getErrorCode() {
        return 0;
    }

    @Override
    public NotifyUpdateJobsRemoveDateResponse parse(Response response, int err) {
        final String content;
        try {
            content = response.body().string();
        } catch (IOException e) {
            throw new ApiTaskException(-3, e);
        }
        // TextUtils.isEmpty treats both null and an empty string as empty, so a blank body returns
        // null without reaching Gson.
        return TextUtils.isEmpty(content) ?
                null
                : new Gson().fromJson(content, NotifyUpdateJobsRemoveDateResponse.class);
    }
}
