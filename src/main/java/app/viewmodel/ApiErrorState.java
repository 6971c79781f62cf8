/*
 * ApiState variant carrying an error category and an error entity, both fixed at construction;
 * ResumeInfoResult is its success counterpart.
 */
package app.viewmodel;

import jp.co.solnevan.rikunabinext.data.entity.api.Error;
import jp.co.solnevan.rikunabinext.data.store.api.ApiErrorType;

public final class ApiErrorState extends ApiState {

    public final ApiErrorType errorType;
    public final Error error;

    public ApiErrorState(ApiErrorType errorType, Error error) {
        this.errorType = errorType;
        this.error = error;
    }
}
