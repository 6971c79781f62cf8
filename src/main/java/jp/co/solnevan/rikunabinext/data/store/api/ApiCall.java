/*
 * Runs one HTTP request on OkHttp and hands the outcome back through a Handler. execute builds and
 * enqueues the request, and OkHttp then calls onFailure or onResponse on its own thread. Each
 * outcome is posted as a Runnable, so the ApiCallback runs on the handler's thread. client,
 * handler, parser and requestBuilder must be set before execute is called.
 */
package jp.co.solnevan.rikunabinext.data.store.api;

import android.os.Handler;

import java.io.IOException;

import dispatch.ResponseDispatchTask;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class ApiCall implements Callback {
    public ApiCallback callback;
    public Call call;
    public OkHttpClient client;
    public Handler handler;
    public ResponseParser parser;
    public Request.Builder requestBuilder;
    /**
     * When true, transport failures and error codes are both reported as onNetworkError instead of
     * onErrorCode.
     */
    public boolean useFallback;

    public final void execute(ApiCallback apiCallback) {
        this.callback = apiCallback;
        Request build = this.requestBuilder.build();
        Call newCall = this.client.newCall(build);
        // Kept so that a CallAbortTask of kind 0 can cancel the call later.
        this.call = newCall;
        newCall.enqueue(this);
    }

    @Override // okhttp3.Callback
    public final void onFailure(Call call, IOException exception) {
        if (this.useFallback) {
            this.handler.post(new CallAbortTask(this, 1));
        } else {
            // Without fallback, a transport failure reaches the callback as error code -1.
            this.handler.post(new ResultDispatchTask(this, -1, 0));
        }
    }

    @Override // okhttp3.Callback
    public final void onResponse(Call call, Response response) {
        ResponseParser responseParser = this.parser;
        int code = response.code();
        Object result;
        try {
            result = responseParser.parse(response, code);
            int errorCode = responseParser.getErrorCode();
            // A parser can return a result and still flag an error, and a nonzero code wins, so
            // the result is dropped.
            if (errorCode != 0) {
                this.handler.post(new ResultDispatchTask(this, errorCode, code));
                return;
            }
        } catch (ApiTaskException e) {
            // An ApiTaskException is reported with whatever code the parser holds, which may be 0.
            this.handler.post(new ResultDispatchTask(this, responseParser.getErrorCode(), code));
            return;
        } catch (Exception e) {
            // Any other exception thrown while parsing is reported as error code -3.
            this.handler.post(new ResultDispatchTask(this, -3, code));
            return;
        }
        this.handler.post(new ResponseDispatchTask(13, this, result));
    }
}
