/*
 * Runnable that blocks on a future for an AdvertisingIdInfo, logs its id at debug level and passes
 * the id string to the callback. If the future fails or is interrupted, or the info or its id is
 * null, the callback is not invoked. The throwable is rethrown unchanged out of run.
 */
package app.tracking;

import androidx.ads.identifier.AdvertisingIdInfo;

import com.google.common.util.concurrent.ListenableFuture;

import app.data.merge.CallbackAction;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import app.log.Logger;

public final class AdvertisingIdCallback implements Runnable {
    public final ListenableFuture future;
    public final Function1 callback;

    public AdvertisingIdCallback(ListenableFuture listenableFuture, CallbackAction action) {
        this.future = listenableFuture;
        this.callback = action;
    }

    @Override // java.lang.Runnable
    public final void run() {
        try {
            AdvertisingIdInfo advertisingIdInfo = (AdvertisingIdInfo) this.future.get();
            // The Kotlin null checks throw NullPointerException on a null info or id, which is
            // then rethrown through the catch below.
            Intrinsics.checkNotNullExpressionValue(advertisingIdInfo, "info");
            Logger.debug("Karte.AdvertisingId", "Got advertising id: " + advertisingIdInfo.getId());
            String id = advertisingIdInfo.getId();
            Intrinsics.checkNotNullExpressionValue(id, "info.id");
            this.callback.invoke(id);
        } catch (Throwable th) {
            // sneakyThrow throws by itself; the throw keyword here only tells the compiler that
            // run ends.
            throw sneakyThrow(th);
        }
    }

    // Rethrows checked exceptions from the future without wrapping them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
