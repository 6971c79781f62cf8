/*
 * Callback whose three handlers do nothing, so success, cancellation and errors of the task are
 * all discarded.
 */
package jp.co.solnevan.rikunabinext.data.store.api;

public final class WebApiService$33
        implements ApiTask.ApiTaskCallback<Void> {
    @Override
    public void onCancelled() {

    }

    @Override
    public void onSuccess(Void result) {

    }

    @Override
    public void onError(int failReason, int statusCode) {

    }
}
