/*
 * Success counterpart of ApiErrorResult, holding the support service response given to the
 * constructor.
 */
package app.viewmodel;

import jp.co.solnevan.rikunabinext.data.entity.api.api_1210.EldeRaSupportServiceResponse;

public final class ApiSuccessResult extends ApiResult {

    public final EldeRaSupportServiceResponse response;

    public ApiSuccessResult(EldeRaSupportServiceResponse response) {
        this.response = response;
    }
}
