/*
 * Holds the Function1 that ActivityLauncher.launch stores as its pending callback, and hands it
 * the ActivityResult unchanged; a null result throws before the function runs.
 */
package app.activity.result;

import androidx.activity.result.ActivityResult;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Adapts ResultCallback to a Function1 callback, passing the ActivityResult on unchanged.
 */
public final class CallbackResultListener implements ResultCallback {

    public final Function1<? super ActivityResult, ?> callback;

    /**
     * The callback is not null-checked here; ActivityLauncher.launch checks it beforehand.
     */
    public CallbackResultListener(Function1<? super ActivityResult, ?> callback) {
        this.callback = callback;
    }

    @Override
    public final void onResult(ActivityResult result) {
        Intrinsics.checkNotNullParameter(result, "result");
        this.callback.invoke(result);
    }
}
