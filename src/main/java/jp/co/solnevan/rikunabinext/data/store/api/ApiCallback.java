/*
 * Receives one API call's outcome: a result, an error code, or a network failure.
 */
package jp.co.solnevan.rikunabinext.data.store.api;

public interface ApiCallback<T> {
    void onErrorCode(int errorCode);

    void onNetworkError();

    void onSuccess(T result);
}
