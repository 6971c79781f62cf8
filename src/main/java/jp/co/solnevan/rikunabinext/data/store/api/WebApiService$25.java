/*
 * Callback adapter that takes the wish condition response and passes one SearchCondition to the
 * wrapped callback. Cancel and error are forwarded unchanged, and a null wrapped callback is
 * allowed, in which case every event is dropped.
 */
package jp.co.solnevan.rikunabinext.data.store.api;

import jp.co.solnevan.rikunabinext.data.entity.SearchCondition;
import jp.co.solnevan.rikunabinext.data.entity.api.api_0750.GetWishConditionResponse;

public final class WebApiService$25
        implements ApiTask.ApiTaskCallback<GetWishConditionResponse> {

    public final ApiTask.ApiTaskCallback<SearchCondition> callback;

    public WebApiService$25(final ApiTask.ApiTaskCallback<SearchCondition> callback) {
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
    public void onSuccess(final GetWishConditionResponse result) {
        // A non-null errorInfo counts as failure and is routed through this object's own onError
        // with type -4 and status 0.
        if (result.errorInfo != null) {
            onError(-4, 0);
        } else {
            SearchCondition searchCondition;
            // When no condition is stored, a new SearchCondition flagged as a wish condition is
            // delivered. Otherwise only the first entry is used and any later ones are ignored.
            if (result.searchCondition == null || result.searchCondition.isEmpty()) {
                searchCondition = new SearchCondition();
                searchCondition.isWishCondition = true;
            } else {
                searchCondition = result.searchCondition.get(0);
            }
            if (callback != null) {
                callback.onSuccess(searchCondition);
            }
        }
    }
}
