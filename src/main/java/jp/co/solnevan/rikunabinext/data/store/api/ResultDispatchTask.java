/*
 * Runs on ApiCall's handler to report a failed call: onNetworkError when useFallback is set,
 * otherwise onErrorCode with the stored code.
 */
package jp.co.solnevan.rikunabinext.data.store.api;

public final class ResultDispatchTask implements Runnable {
    public final ApiCall apiCall;
    public final int errorCode;

    public ResultDispatchTask(ApiCall apiCall, int errorCode, int statusCode) {
        this.apiCall = apiCall;
        this.errorCode = errorCode;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ApiCall apiCall = this.apiCall;
        // useFallback is read when the task runs, not when it was posted.
        if (apiCall.useFallback) {
            apiCall.callback.onNetworkError();
            return;
        }
        apiCall.callback.onErrorCode(this.errorCode);
    }
}
