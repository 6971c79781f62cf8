/*
 * A Runnable posted to a Handler that either cancels an ApiCall's OkHttp call, for kind 0, or
 * reports a network error to its callback, for any other kind.
 */
package jp.co.solnevan.rikunabinext.data.store.api;

public final class CallAbortTask implements Runnable {
    public final int kind;
    public final ApiCall apiCall;

    public CallAbortTask(ApiCall apiCall, int kind) {
        this.kind = kind;
        this.apiCall = apiCall;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int kind = this.kind;
        ApiCall apiCall = this.apiCall;
        switch (kind) {
            case 0:
                // call is set only by execute.
                apiCall.call.cancel();
                return;
            default:
                apiCall.callback.onNetworkError();
                return;
        }
    }
}
