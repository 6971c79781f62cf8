/*
 * View state for a failed API call, pairing the error category with the error entity for observers
 * to render.
 */
package app.itv;

import jp.co.solnevan.rikunabinext.data.store.api.ApiErrorType;

public final class ErrorState extends ViewState {
    public final ApiErrorType state;
    public final jp.co.solnevan.rikunabinext.data.entity.api.Error error;

    public ErrorState(ApiErrorType errorType, jp.co.solnevan.rikunabinext.data.entity.api.Error error) {
        state = errorType;
        this.error = error;
    }
}
