/*
 * Immutable ApiEvent carrying an error category and an optional error entity; MemberTokenViewModel
 * posts one with OTHER and null.
 */
package app.viewmodel;

import jp.co.solnevan.rikunabinext.data.entity.api.Error;
import jp.co.solnevan.rikunabinext.data.store.api.ApiErrorType;

public final class ApiErrorEvent extends ApiEvent {

    public final ApiErrorType errorType;
    public final Error error;

    public ApiErrorEvent(ApiErrorType errorType, Error error) {
        this.errorType = errorType;
        this.error = error;
    }
}
