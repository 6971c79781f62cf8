/*
 * Callbacks for a job list: the loaded TotalSearchResult, a web API failure with its error code
 * and error entity, a new job count, and notifications that the list started and ended.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.search;

import jp.co.solnevan.rikunabinext.data.entity.TotalSearchResult;
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTask;

public interface JobListEventDelegate {
    void onSearchResultLoaded(TotalSearchResult result);

    void onApiError(WebApiTask.ErrorCode errorCode, jp.co.solnevan.rikunabinext.data.entity.api.Error error);

    void onJobCountUpdated(int jobCount);

    void onJobListStarted();

    void onJobListEnded();
}
