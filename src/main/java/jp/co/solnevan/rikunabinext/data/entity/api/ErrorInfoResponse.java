/*
 * Base class for API responses that may carry an ErrorInfo.
 */
package jp.co.solnevan.rikunabinext.data.entity.api;

public abstract class ErrorInfoResponse {
    /**
     * エラー情報
     */
    public ErrorInfo errorInfo;
}
