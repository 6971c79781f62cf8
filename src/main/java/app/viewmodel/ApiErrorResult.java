/*
 * ApiResult variant holding an error category and its error entity, both set only by the
 * constructor and never null-checked.
 */
package app.viewmodel;

import jp.co.solnevan.rikunabinext.data.entity.api.Error;
import jp.co.solnevan.rikunabinext.data.store.api.ApiErrorType;

public final class ApiErrorResult extends ApiResult {

    public final ApiErrorType errorType;
    public final Error error;

    public ApiErrorResult(ApiErrorType errorType, Error error) {
        this.errorType = errorType;
        this.error = error;
    }
}
