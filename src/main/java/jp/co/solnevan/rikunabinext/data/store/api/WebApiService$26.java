/*
 * Callback adapter that unwraps the search history response into a list of SearchHistoryDto for
 * the wrapped callback. Cancel and error pass through unchanged, and a null wrapped callback drops
 * them.
 */
package jp.co.solnevan.rikunabinext.data.store.api;

import java.util.ArrayList;
import java.util.List;

import jp.co.solnevan.rikunabinext.data.entity.api.api_0765.GetHistoryResponse;
import jp.co.solnevan.rikunabinext.data.entity.db.appdata.SearchHistoryDto;

public final class WebApiService$26
        implements ApiTask.ApiTaskCallback<GetHistoryResponse> {


    public final ApiTask.ApiTaskCallback<List<SearchHistoryDto>> callback;

    public WebApiService$26(final ApiTask.ApiTaskCallback<List<SearchHistoryDto>> callback) {
        this.callback = callback;
    }

    @Override
    public void onCancelled() {
        if (callback != null) {
            callback.onCancelled();
        }
    }

    @Override
    public void onError(final int errorType, final int statusCode) {
        if (callback != null) callback.onError(errorType, statusCode);
    }

    @Override
    public void onSuccess(final GetHistoryResponse result) {
        // A set errorInfo makes the call fail through onError with error type -4 and status 0.
        if (result.errorInfo != null) {
            onError(-4, 0);
        } else {
            // On success a new list is delivered. It is empty when searchCondition is null or
            // empty, so the receiver gets a non-null list of its own.
            List<SearchHistoryDto> conditions = new ArrayList<>();
            if (result.searchCondition != null && !result.searchCondition.isEmpty()) {
                conditions.addAll(result.searchCondition);
            }
            if (callback != null) {
                callback.onSuccess(conditions);
            }
        }
    }
}
