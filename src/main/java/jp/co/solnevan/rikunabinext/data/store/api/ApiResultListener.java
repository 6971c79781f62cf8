package jp.co.solnevan.rikunabinext.data.store.api;

import jp.co.solnevan.rikunabinext.data.entity.api.Error;

/**
 * called alter api request response received and
 * parsed, used in {@link AsyncApiCall}
 * <br/>
 */
public interface ApiResultListener<T> {
    /**
     * AsyncApiCall posts all three on the main thread.
     */
    void onStart();
    void onSuccess2(T result);
    void onError(ApiErrorType code, Error error);
}
