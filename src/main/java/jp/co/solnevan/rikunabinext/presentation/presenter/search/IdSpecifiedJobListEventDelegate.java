/*
 * Callback contract for a search result list: a loaded TotalSearchResult, a web API failure with
 * its error code and error entity, and an updated job count.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.search;

import jp.co.solnevan.rikunabinext.data.entity.TotalSearchResult;
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTask;

public interface IdSpecifiedJobListEventDelegate {
    void onSearchResultLoaded(TotalSearchResult result);

    void onApiError(WebApiTask.ErrorCode errorCode, jp.co.solnevan.rikunabinext.data.entity.api.Error error);

    void onJobCountUpdated(int jobCount);
}
