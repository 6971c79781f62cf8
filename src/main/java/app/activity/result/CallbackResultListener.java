package app.activity.result;

import androidx.activity.result.ActivityResult;

import r9.l_2;

/**
 * Adapts ResultCallback to an l_2 callback, passing the ActivityResult on unchanged.
 */
public final class CallbackResultListener implements ResultCallback {

    public final l_2 callback;

    public CallbackResultListener(l_2 callback) {
        this.callback = callback;
    }

    @Override
    public final void onResult(ActivityResult result) {
        q3.d_2.h(result, "result");
        this.callback.invoke(result);
    }
}
