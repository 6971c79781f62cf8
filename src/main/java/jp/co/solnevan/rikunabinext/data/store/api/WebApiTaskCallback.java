package jp.co.solnevan.rikunabinext.data.store.api;

/**
 * Web API 非同期コールバック インターフェース
 *
 * @param <T> 処理結果エンティティ
 */
public interface WebApiTaskCallback<T> {

    /**
     * Unlike ApiTask.ApiTaskCallback, errors arrive as a WebApiTask.ErrorCode and an Error entity
     * rather than int codes.
     */
    void onSuccess(T data);
    void onError(WebApiTask.ErrorCode errorCode, jp.co.solnevan.rikunabinext.data.entity.api.Error error);
    void onCancelled();

}
