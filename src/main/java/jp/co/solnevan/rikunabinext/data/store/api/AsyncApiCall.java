/*
 * Runs one JSON POST asynchronously with OkHttp and reports the outcome to an ApiResultListener on
 * the main thread. The constructor fixes the URL, body and parser. enqueue stores the listener and
 * hands the call to OkHttp with this object as its callback, and OkHttp then invokes onFailure or
 * onResponse off the main thread. Both paths post listener calls through mainHandler, mapping
 * status codes to ApiErrorType values.
 */
package jp.co.solnevan.rikunabinext.data.store.api;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import kotlin.collections.CollectionsKt;
import jp.co.solnevan.rikunabinext.data.entity.api.Error;
import jp.co.solnevan.rikunabinext.data.store.api.parser.StringResponseParser;

/**
 * non sync api call
 * <br/>
 */
public final class AsyncApiCall implements Callback {
    public final Request.Builder requestBuilder;
    public final StringResponseParser parser;
    public final Handler mainHandler;
    public final OkHttpClient client;
    public ApiResultListener listener;
    public Call call;
    /**
     * Read only in onFailure, to tell a failure after cancellation from a network error.
     */
    public boolean canceled;

    public AsyncApiCall(String url, StringResponseParser parser, String jsonParam) {
        requestBuilder = new Request.Builder();
        mainHandler = new Handler(Looper.getMainLooper());
        OkHttpClient client = ApiClientHolder.getClient();
        this.client = client;
        this.parser = parser;

        RequestBody body = RequestBody.create(
                MediaType.parse("application/json"), jsonParam);
        requestBuilder.url(url);
        requestBuilder.post(body);
    }

    public final void notifyError(ApiErrorType errorType, Error errorObject) {
        // The listener is copied to a local first, so the posted lambda uses the listener seen
        // here even if the field changes before the main thread runs it; with no listener nothing
        // is posted.
        ApiResultListener listener = this.listener;
        if (listener != null) {
            mainHandler.post(() -> listener.onError(errorType, errorObject));
        }
    }

    public final void enqueue(ApiResultListener callback) {
        // The listener must be stored before enqueueing, because OkHttp may call back on another
        // thread as soon as the call is queued.
        listener = callback;
        Request request = requestBuilder.build();
        Call call = client.newCall(request);
        this.call = call;
        if (call != null) {
            call.enqueue(this);
        }
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        // After cancellation a failure is reported through onStart rather than onError; any other
        // IOException becomes a NETWORK error with no Error object.
        if (canceled) {
            mainHandler.post(() -> {
                ApiResultListener listener = this.listener;
                if (listener != null) {
                    listener.onStart();
                }
            });
        } else {
            notifyError(ApiErrorType.NETWORK, null);
        }
    }

    @Override
    public final void onResponse(Call call, Response response) {
        int code = response.code();
        // For a 2xx status the whole body is read to a string and handed to parse2; a null body
        // produces no notification at all.
        if (200 <= code && code < 300) {
            try {
                ResponseBody body = response.body();
                if (body != null) {
                    StringResponseParser parser = this.parser;
                    String description = body.string();
                    Object obj = parser.parse2(description);
                    ApiResultListener listener = this.listener;
                    if (listener != null) {
                        mainHandler.post(() -> listener.onSuccess2(obj));
                    }
                }
                return;
            } catch (ApiTaskException e1) {
                ApiErrorType type = e1.errorType;
                notifyError(type, null);
                return;
            } catch (Exception e2) {
                notifyError(ApiErrorType.PARSE, null);
                return;
            }
        }
        // Outside 2xx: a 303 with a Location header gives REDIRECT, a 400 gives CLIENT with the
        // body parsed as Error by Gson, a 503 gives MAINTENANCE, and any other code, such as 404,
        // gives OTHER.
        if (code != 303) {
            if (code != 400) {
                // Codes other than 400 never read the body, so the response is closed here; the
                // 400 branch consumes the body through string().
                response.close();
                if (code != 503) {
                    notifyError(ApiErrorType.OTHER, null);
                } else {
                    notifyError(ApiErrorType.MAINTENANCE, null);
                }
            } else {
                try {
                    ApiErrorType apiErrorType = ApiErrorType.CLIENT;
                    com.google.gson.Gson gson = new com.google.gson.Gson();
                    ResponseBody body = response.body();
                    // A missing body passes null to Gson, which returns a null Error rather than
                    // throwing; malformed JSON is reported as PARSE.
                    notifyError(apiErrorType, gson.fromJson(body != null ? body.string() : null, Error.class));
                } catch (Exception e1) {
                    notifyError(ApiErrorType.PARSE, null);
                }
            }
        } else {
            String header = response.header("Location");
            response.close();
            if (!TextUtils.isEmpty(header)) {
                ApiErrorType errorType = ApiErrorType.REDIRECT;
                // The redirect target reaches the listener as the third argument of a single
                // ErrorDetail; an empty or absent Location header gives OTHER instead.
                notifyError(errorType, new Error(CollectionsKt.listOf(new Error.ErrorDetail(null, null, header))));
            } else {
                notifyError(ApiErrorType.OTHER, null);
            }
        }
    }
}
